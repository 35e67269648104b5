/*
 * Stand-in for the app's API server: the medical report domain's data (ReportApi). Per record
 * (case): who liked it, who disliked it, who bought it (only through the test hook buy: nothing in
 * the app can pay), and its bills (never paid). Per user: their allergies and family history, as
 * the report's author lists read them. Collections are PersonStore's.
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ReportStore {

    /** A bill for a paid report; status stays "未支付". */
    public static class Bill {
        public String id;
        public String userId;
        public String caseId;
        public BigDecimal amount;
        public int payType;
        public String status;
        public String createDate;
    }

    /** An allergy of a user, as AllergyEntity. */
    public static class Allergy {
        public String id;
        public String userId;
        public String allergenName;
    }

    /** A disease of a user's family, as FamilyHistoryDiseaseEntity (familyRelation, isCure: ArrayHelper indices). */
    public static class Family {
        public String id;
        public String userId;
        public int familyRelation;
        public String diseaseId;
        public int isCure;
    }

    private final Backend backend;
    /** "userId/caseId" of each like, dislike and purchase. */
    public final Set<String> zans = new LinkedHashSet<>();
    public final Set<String> cais = new LinkedHashSet<>();
    public final Set<String> bought = new HashSet<>();
    public final List<Bill> bills = new ArrayList<>();
    public final List<Allergy> allergies = new ArrayList<>();
    public final List<Family> families = new ArrayList<>();

    public ReportStore(Backend backend) {
        this.backend = backend;
    }

    /** Test hook: marks the case bought by the user (the app itself can't: nothing pays). */
    public void buy(String userId, String caseId) {
        bought.add(userId + "/" + caseId);
    }

    public boolean isBought(String userId, String caseId) {
        return bought.contains(userId + "/" + caseId);
    }

    public int count(Set<String> marks, String caseId) {
        int n = 0;
        for (String mark : marks) if (mark.endsWith("/" + caseId)) n++;
        return n;
    }

    public Allergy addAllergy(String userId, String allergenName) {
        Allergy a = new Allergy();
        a.id = backend.newId();
        a.userId = userId;
        a.allergenName = allergenName;
        allergies.add(a);
        return a;
    }

    public Family addFamily(String userId, int familyRelation, String diseaseId, int isCure) {
        Family f = new Family();
        f.id = backend.newId();
        f.userId = userId;
        f.familyRelation = familyRelation;
        f.diseaseId = diseaseId;
        f.isCure = isCure;
        families.add(f);
        return f;
    }
}
