/*
 * Stand-in for the app's API server, wallet domain (ApiUrl.BASE_BUSINESS wallet/…): the wallet
 * figures, the bill list, the dividend percent, the collection accounts and cash-outs.
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.error;
import static backend.Backend.json;

public class WalletApi {

    private static final BigDecimal MINIMUM = BigDecimal.valueOf(100);

    public static void register(Backend b) {
        b.on("GET", "/sys/business/wallet/info", r -> {
            WalletStore store = b.store(WalletStore.class);
            WalletStore.Wallet wallet = store.wallet(r.user().id);
            BigDecimal all = BigDecimal.ZERO.setScale(2);
            BigDecimal today = BigDecimal.ZERO.setScale(2);
            String day = Backend.now().substring(0, 10);
            for (WalletStore.Bill bill : store.bills) {
                if (bill.userId.equals(wallet.userId) && bill.relationType == 1) {
                    all = all.add(bill.account);
                    if (bill.modifyDate.startsWith(day)) today = today.add(bill.account);
                }
            }
            return json("userId", wallet.userId, "accountHistory", wallet.balance, "dividend", wallet.dividend,
                    "profitAll", all, "todayProfit", today);
        });
        b.on("GET", "/sys/business/wallet/bill/list", r -> {
            List<WalletStore.Bill> mine = new ArrayList<>();
            for (WalletStore.Bill bill : b.store(WalletStore.class).bills) {
                if (bill.userId.equals(r.user().id)) mine.add(0, bill);
            }
            return r.records(mine);
        });
        b.on("POST", "/sys/business/wallet/percent", r -> {
            int percent = r.intParam("dividend", 0);
            if (percent != 10 && percent != 25 && percent != 50) throw error("分红比例只能是10%、25%或50%");
            b.store(WalletStore.class).wallet(r.user().id).dividend = percent;
            return "设置成功";
        });
        b.on("GET", "/sys/business/wallet/account/list", r -> {
            List<Object> mine = new ArrayList<>();
            for (WalletStore.Account account : b.store(WalletStore.class).accounts) {
                if (account.userId.equals(r.user().id)) mine.add(json("id", account.id, "type", account.type));
            }
            return mine;
        });
        b.on("POST", "/sys/business/wallet/cashout", r -> {
            WalletStore store = b.store(WalletStore.class);
            String accountId = r.need("accountId");
            String bankType = r.need("bankType");
            WalletStore.Account account = null;
            for (WalletStore.Account a : store.accounts) {
                if (a.id.equals(accountId) && a.userId.equals(r.user().id) && a.type.equals(bankType)) account = a;
            }
            if (account == null) throw error("收款账号不存在");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.need("amount"));
            } catch (NumberFormatException e) {
                throw error("参数错误：amount");
            }
            if (amount.compareTo(MINIMUM) < 0) throw error("提现至少需要100元");
            WalletStore.Wallet wallet = store.wallet(r.user().id);
            if (amount.compareTo(wallet.balance) > 0) throw error("余额不足");
            wallet.balance = wallet.balance.subtract(amount).setScale(2);
            store.bill(wallet.userId, 2, amount, "提现到支付宝");
            WalletStore.CashOut cashOut = new WalletStore.CashOut();
            cashOut.id = b.newId();
            cashOut.userId = wallet.userId;
            cashOut.accountId = account.id;
            cashOut.amount = amount.setScale(2);
            cashOut.createDate = Backend.now();
            store.cashOuts.add(cashOut);
            return json("id", cashOut.id);
        });
    }
}
