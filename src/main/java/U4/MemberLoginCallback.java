package U4;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.fenlator.main.goods.BuyActivity;
import com.fenlator.ui.unit.MemberBrandUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs once the member is logged in: opens the purchase page of the offer ("vip" or "svip"). */
public final class MemberLoginCallback implements Function0<Unit> {
    private final MemberBrandUnit unit;
    private final String type;

    public MemberLoginCallback(MemberBrandUnit unit, String type) {
        this.unit = unit;
        this.type = type;
    }

    @Override
    public Unit invoke() {
        ActivityUtils.startActivity(new Intent(unit.getContext(), BuyActivity.class).putExtra("showType", type));
        return Unit.INSTANCE;
    }
}
