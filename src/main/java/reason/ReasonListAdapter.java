package reason;

import adapter.BaseItemAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.R;
import java.util.List;
import listener.ItemChildClickListener;

/** The rows of the account-deletion screens: one text per row; a tap goes to onItemChildClickListener. */
public class ReasonListAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    public ItemChildClickListener onItemChildClickListener;

    /** The rows shown (the adapter's own data list). */
    public final List<String> items = getData();

    public ReasonListAdapter() {
        super(R.layout.adapter_deletion_reason);
        setOnItemClickListener((adapter, view, position) -> {
            if (onItemChildClickListener != null)
                onItemChildClickListener.onItemClick(this, view, position);
        });
    }

    /** Shows list in place of the rows before. */
    public void setItems(List<String> list) {
        setList(list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.deletion_reason, item);
    }
}
