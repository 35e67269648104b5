/*
 * Stand-in for the app's API server: the user pages' data. Each user's own diseases (as
 * MyDiseaseEntity; type 0 the main disease) and the medical records (cases) each user collected.
 * Follows are in FollowStore, posts in DynamicStore, records in MedicalStore.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersonStore {

    /** A disease of a user, as MyDiseaseEntity; type 0 = main, 1 = other. */
    public static class MyDisease {
        public String id;
        public String userId;
        public String diseaseId;
        public String startTime;
        public String endTime;
        public int type;
    }

    private final Backend backend;
    /** Oldest first. */
    public final List<MyDisease> diseases = new ArrayList<>();
    /** user id → the ids of the cases that user collected, oldest first. */
    public final Map<String, Set<String>> collectedCases = new LinkedHashMap<>();

    public PersonStore(Backend backend) {
        this.backend = backend;
    }

    public MyDisease addDisease(String userId, String diseaseId, int type, String startTime, String endTime) {
        if (backend.store().disease(diseaseId) == null) throw Backend.error("疾病不存在");
        MyDisease mine = new MyDisease();
        mine.id = backend.newId();
        mine.userId = userId;
        mine.diseaseId = diseaseId;
        mine.type = type;
        mine.startTime = startTime;
        mine.endTime = endTime;
        diseases.add(mine);
        return mine;
    }

    public List<MyDisease> diseasesOf(String userId) {
        List<MyDisease> list = new ArrayList<>();
        for (MyDisease d : diseases) if (d.userId.equals(userId)) list.add(d);
        return list;
    }

    public Set<String> collected(String userId) {
        return collectedCases.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }
}
