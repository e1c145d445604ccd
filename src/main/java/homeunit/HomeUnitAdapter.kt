package homeunit

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.common.HomeViewModel
import com.fenlator.main.more.MoreDramaActivity
import com.fenlator.mvc.home.bean.HomeColumnListBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.v2.HomeColumnActionListener
import homecolumn.HomeColumnAdapter
import me.hgj.jetpackmvvm.ext.parseState
import resource.ResourceState

/**
 * The units (columns) of a channel home (DramaFragment, DramaFragmentV2), whose header buttons act as
 * the home units (HomeColumnUnit) do for a column of their own: "change batch" asks the server for
 * another batch of the column's titles, which replace the ones shown, and "›" opens its full list.
 */
class HomeUnitAdapter : HomeColumnAdapter(), HomeColumnActionListener {
    private val batches = HomeViewModel()

    /** The column whose batch was asked for last. */
    private var batchColumn: HomeColumnListBean? = null

    private val batchObserver = Observer<ResourceState<ArrayList<HomeInfoBean>?>> { state ->
        parseState(state) { rows ->
            val column = batchColumn ?: return@parseState
            val index = data.indexOf(column)
            if (index >= 0) setData(index, column.copy(data = rows))
        }
    }

    init {
        columnActionHandler = this
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.findViewTreeLifecycleOwner()?.let { batches.homeChangeBatch.observe(it, batchObserver) }
    }

    /** Page 1 of nine titles, as the units ask: the server answers with the column's next batch. */
    override fun onChangeBatch(column: HomeColumnListBean) {
        batchColumn = column
        batches.changeBatch(column.columnType ?: 1, column.columnId ?: 0L, column.moreType, 1, 9)
    }

    override fun onMore(column: HomeColumnListBean) {
        context.startActivity(Intent(context, MoreDramaActivity::class.java)
            .putExtra("columnType", column.columnType ?: 1)
            .putExtra("columnStr", column.title.orEmpty())
            .putExtra("columnId", column.columnId ?: 0L))
    }
}
