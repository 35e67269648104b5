/*
 * Tests the wallet screens against the backend's WalletStore. Before each test, the signed-in user
 * is credited 150 and 20.5, so a correct wallet shows 170.50 and two bills. openWallet waits for
 * that state, follow moves to the screen that a click started, and cashOut fills and submits the
 * cash-out form. After each flow the tests compare the store's wallet and its cashOuts list with
 * what the screens showed.
 */
package com.soltevio.wanzhongyixin.ui.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.person.cashout.CashOutActivity;
import com.soltevio.wanzhongyixin.ui.person.setting.SetPercentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.Store;
import backend.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {

    private Store.User me;
    /**
     * The backend's wallet store. Tests change it before opening screens (dividend, accounts) and
     * read it afterwards to see what the app's requests did.
     */
    private WalletStore wallets;

    @Before
    public void earnings() {
        me = loggedIn("13800000001", "secret1");
        wallets = backend.store(WalletStore.class);
        // 150 + 20.5 = 170.5, which the screens show with two decimals as 170.50.
        wallets.income(me.id, new BigDecimal("150"), "课程收入");
        wallets.income(me.id, new BigDecimal("20.5"), "病历报告收入");
    }

    private MyWalletActivity openWallet() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView bills = wallet.findViewById(R.id.recycler_view);
        // The wallet counts as open only when the balance text reads 170.50 and the bill list has
        // laid out two child views.
        waitUntil(() -> "170.50".equals(text(wallet, R.id.tv_balance)) && bills.getChildCount() == 2);
        return wallet;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T follow(Activity from, int clicked, Class<T> screen) {
        click(from, clicked);
        // As in the settings test, a click that starts nothing gives a null intent here, and the
        // next line throws a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private CashOutActivity cashOut(String amount) {
        CashOutActivity cashOut = follow(openWallet(), R.id.tv_cash_out, CashOutActivity.class);
        // The cash-out screen must show the same 170.50 that the wallet screen loaded.
        assertEquals("可提现金额170.50元", text(cashOut, R.id.tv_total));
        ((EditText) cashOut.findViewById(R.id.et_money)).setText(amount);
        // Submitting either opens the confirmation dialog or shows a refusal toast; callers handle
        // each case.
        click(cashOut, R.id.tv_sure_cash_out);
        return cashOut;
    }

    @Test
    public void walletShowsFiguresAndBills() {
        MyWalletActivity wallet = openWallet();
        assertEquals("170.50", text(wallet, R.id.tv_profit_all));
        // Per the assertions, both incomes count toward today's profit as well as the total.
        assertEquals("170.50", text(wallet, R.id.tv_today_profit));
        RecyclerView bills = wallet.findViewById(R.id.recycler_view);
        // The first row is the income credited second, and its amount is shown with a plus sign
        // and two decimals (20.5 becomes +20.50).
        assertEquals("病历报告收入", ((TextView) bills.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+20.50", ((TextView) bills.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void setDividendPercent() {
        // Setting 25 before the screen opens makes the percent screen preselect rb_25, and the
        // test waits for that before changing it.
        wallets.wallet(me.id).dividend = 25;
        SetPercentActivity percent = follow(openWallet(), R.id.tv_set_percent, SetPercentActivity.class);
        RadioButton rb25 = percent.findViewById(R.id.rb_25);
        waitUntil(rb25::isChecked);

        click(percent, R.id.rb_50);
        // The title bar's right button saves the chosen percent; the screen then finishes and the
        // store holds 50.
        click(percent, R.id.tv_title_right);
        waitUntil(percent::isFinishing);
        waitUntil(() -> "设置成功".equals(latestToast()));
        assertEquals(50, wallets.wallet(me.id).dividend);
    }

    @Test
    public void cashOutToAlipay() {
        // The user is given an account to cash out to before the form is used.
        wallets.addAccount(me.id, "2", "alipay_user");
        CashOutActivity cashOut = cashOut("120");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The cash-out request is sent only after tv_positive in the confirmation dialog is
        // clicked.
        confirm.findViewById(R.id.tv_positive).performClick();
        waitUntil(cashOut::isFinishing);

        waitUntil(() -> "提现成功".equals(latestToast()));
        // The cash-out screen reports success to its caller with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(cashOut).getResultCode());
        // 170.50 − 120 = 50.50; BigDecimal.equals compares scale too, so the balance must carry
        // two decimals, and the recorded amount must read 120.00, not 120.
        assertEquals(new BigDecimal("50.50"), wallets.wallet(me.id).balance);
        assertEquals(new BigDecimal("120.00"), wallets.cashOuts.get(0).amount);
    }

    @Test
    public void cashOutUnderTheMinimumIsRefused() {
        wallets.addAccount(me.id, "2", "alipay_user");
        // 99.99 is just below the 100 minimum that the refusal toast names.
        CashOutActivity cashOut = cashOut("99.99");
        waitUntil(() -> "提现至少需要100元".equals(latestToast()));
        assertFalse(cashOut.isFinishing());
        // A refused amount records no cash-out and leaves the balance at 170.50.
        assertTrue(wallets.cashOuts.isEmpty());
        assertEquals(new BigDecimal("170.50"), wallets.wallet(me.id).balance);
    }

    /** A click, then the main looper idles so ButterKnife's click debounce is reset. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The latest toast's text: blankj's ToastUtils puts it in the toast's own view. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
