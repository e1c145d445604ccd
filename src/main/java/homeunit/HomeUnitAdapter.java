package homeunit;

import com.fenlator.mvc.home.bean.HomeColumnListBean;

import java.util.List;

import homecolumn.HomeColumnAdapter;

/** The units (columns) of a home list page: the home columns, with their rows readable as a field. */
public class HomeUnitAdapter extends HomeColumnAdapter {

    /** The rows shown: the adapter's own list, which setList and addData fill in place. */
    public final List<HomeColumnListBean> items = getData();
}
