/*
 * Stand-in for the app's API server: the profile editor's own data (ProfileApi). The allergen
 * dictionary (seeded under "allergens", recommend = offered as a label), each user's pregnancies
 * and each user's verifications (the AuthEntity JSON as sent, with its id). A user's own diseases
 * are PersonStore's; allergies and family history ReportStore's; the profile is Store.User.profile.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProfileStore {

    /** An allergen of the dictionary, as AllergyItem. */
    public static class Allergen {
        public String id;
        public String allergenName;
        public boolean recommend;
    }

    /** A pregnancy of a user, as PregnantEntity. */
    public static class Pregnancy {
        public String id;
        public String userId;
        public String pregnancyStart;
        public String pregnancyEnd;
    }

    /** A verification of a user: the AuthEntity as sent (id added); auditStatus 0 = under review. */
    public static class Verification {
        public String id;
        public String userId;
        public int auditStatus;
        public JsonObject auth;
    }

    public final List<Allergen> allergens;
    public final List<Pregnancy> pregnancies = new ArrayList<>();
    public final List<Verification> verifications = new ArrayList<>();

    public ProfileStore(Backend backend) {
        allergens = backend.seedList("allergens", Allergen.class);
    }

    public Allergen allergen(String id) {
        for (Allergen a : allergens) if (a.id.equals(id)) return a;
        return null;
    }

    public List<Verification> verificationsOf(String userId) {
        List<Verification> list = new ArrayList<>();
        for (Verification v : verifications) if (v.userId.equals(userId)) list.add(v);
        return list;
    }
}
