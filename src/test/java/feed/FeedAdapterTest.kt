/*
 * One binder is registered for String items with the ItemNoticeBinding row class, and the adapter
 * is attached to a RecyclerView. Laying the list out at 480×800 makes it create and bind its rows,
 * and the binder records each position with its item. After `update` replaces row 1, a second
 * layout must bind row 1 again with the new item.
 */
package feed

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.ItemBinder
import com.fenlator.databinding.ItemNoticeBinding
import holder.ViewBindingHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** List adapters bind their items: each row is inflated from its binding class and given to its binder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedAdapterTest {

    @Test
    fun rowsAreBoundToTheirItemsAndUpdated() {
        val bound = mutableMapOf<Int, Any>()
        val adapter = FeedAdapter<String>()
        adapter.register(object : ItemBinder() {
            override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
                // The binder checks that the holder it receives is of the ItemNoticeBinding class
                // given at registration.
                assertEquals(ItemNoticeBinding::class.java, holder.javaClass)
                bound[position] = item
            }
        }, ItemNoticeBinding::class, String::class)

        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        adapter.setItems(listOf("a", "b"))
        // RecyclerView creates and binds rows only during measure and layout, so without this pass
        // `bound` would stay empty.
        layout(list)
        assertEquals(mapOf(0 to "a", 1 to "b"), bound)

        adapter.update(1, "c")
        // The test expects `update` to cause row 1 to be bound again during this layout pass.
        layout(list)
        assertEquals(listOf("a", "c"), adapter.items)
        assertEquals("c", bound[1])
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
    }
}
