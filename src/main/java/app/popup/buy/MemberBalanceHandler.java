/*
 * Callback for the member-purchase popup's balance request, with kind choosing the role. Kind 0
 * receives a CoinBalance and shows its balance in the memberBalance label through the localized
 * coin-name string. Any other kind receives an ApiException and shows a balance-error toast. Both
 * return null.
 */
package app.popup.buy;

import com.fenlator.R;
import com.fenlator.common.CoinNameHelper;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.databinding.PopupMemberBuyBinding;

import kotlin.jvm.functions.Function1;
import net.jalvovia.ApiException;
import com.fenlator.ext.ToastUtils2;
import app.bean.CoinBalance;

public final class MemberBalanceHandler implements Function1 {
    public final MemberBuyPopup popup;
    public final int kind;

    public MemberBalanceHandler(MemberBuyPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public Object invoke(Object any) {
        switch (kind) {
            case 0: {
                int popupType = MemberBuyPopup.popupType;
                ((PopupMemberBuyBinding) popup.binding).memberBalance.setText(CoinNameHelper.getLocalizedString(
                        popup.getContext(),
                        R.string.main_coins,
                        String.valueOf(((CoinBalance) any).getBalance())
                ));
            }
            break;
            default: {
                int popupType = MemberBuyPopup.popupType;
                // Only code 500 produces a message; any other error code is passed over silently.
                if (((ApiException) any).getCode() == 500) {
                    ToastUtils2.show(popup.getContext(), popup.getContext().getString(R.string.balance_abnormal));
                }
            }
        }
        return null;
    }
}
