/*
 * Stand-in for the app's API server, wallet domain's data: each user's wallet (balance, dividend
 * percent), the bills (income and cash-outs), the collection accounts money is paid out to, and
 * the cash-out requests. Income comes in through income(…) (others buying a user's paid content).
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletStore {

    public static class Wallet {
        public String userId;
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        /** The dividend percent: 10, 25 or 50. */
        public int dividend = 10;
    }

    /** As BillEntity; relationType 1 = income, 2 = cash-out. */
    public static class Bill {
        public String id;
        public String userId;
        public String accountRemark;
        public String modifyDate;
        public BigDecimal account;
        public int relationType;
    }

    /** As CollectionAccount; type "2" = Alipay. */
    public static class Account {
        public String id;
        public String userId;
        public String type;
        public String account;
    }

    public static class CashOut {
        public String id;
        public String userId;
        public String accountId;
        public BigDecimal amount;
        public String createDate;
    }

    private final Backend backend;
    public final Map<String, Wallet> wallets = new HashMap<>();
    /** Oldest first. */
    public final List<Bill> bills = new ArrayList<>();
    public final List<Account> accounts = new ArrayList<>();
    public final List<CashOut> cashOuts = new ArrayList<>();

    public WalletStore(Backend backend) {
        this.backend = backend;
    }

    public Wallet wallet(String userId) {
        return wallets.computeIfAbsent(userId, id -> {
            Wallet wallet = new Wallet();
            wallet.userId = id;
            return wallet;
        });
    }

    public Bill bill(String userId, int relationType, BigDecimal amount, String remark) {
        Bill bill = new Bill();
        bill.id = backend.newId();
        bill.userId = userId;
        bill.relationType = relationType;
        bill.account = amount.setScale(2);
        bill.accountRemark = remark;
        bill.modifyDate = Backend.now();
        bills.add(bill);
        return bill;
    }

    /** Money earned by the user: a bill and a higher balance. */
    public Bill income(String userId, BigDecimal amount, String remark) {
        Wallet wallet = wallet(userId);
        wallet.balance = wallet.balance.add(amount).setScale(2);
        return bill(userId, 1, amount, remark);
    }

    public Account addAccount(String userId, String type, String account) {
        Account added = new Account();
        added.id = backend.newId();
        added.userId = userId;
        added.type = type;
        added.account = account;
        accounts.add(added);
        return added;
    }
}
