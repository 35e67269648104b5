/*
 * Stand-in for the app's API server: the medical-record store. Each user's records (cases) with
 * their own fields (dates, visibility, cure, diagnosis, price, experience, photos, as the app sends
 * them to addMedicalOtherInfo) and their additional-information labels; the label dictionary.
 * Other medical domains (symptoms, visits, treatments, assays, the report) keep their rows in their
 * own stores keyed by record id (Record.id) and add their lists to a record's MedicalInfoEntity JSON
 * through MedicalApi.infoPart(…). A deleted record leaves its rows there, unreachable.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MedicalStore {

    /** A medical record (case) of a user. */
    public static class Record {
        public String id;
        public String userId;
        public String diseaseId;
        public String createDate;
        /**
         * The case fields as last sent (MedicalInfoEntity names: earliestSymptomTime, isCure,
         * isConfirmed, confirmedTime, caseWhocansee, casePrice, cureExperienceContent,
         * cureExperienceUpdatetime, picPath, …).
         */
        public final JsonObject fields = new JsonObject();
        /** Its additional-information labels, as MedicalAdditionalEntity. */
        public final List<Additional> additional = new ArrayList<>();
    }

    /** A label on a record; id is the link, infoAddId the dictionary entry. */
    public static class Additional {
        public String id;
        public String caseId;
        public String infoAddId;
        public String infoAdd;
    }

    /** An entry of the additional-information dictionary, as AdditionalEntity; diseaseId null = any disease. */
    public static class Label {
        public String id;
        public String infoAdd;
        public String diseaseId;
    }

    private final Backend backend;
    /** record id → record, in creation order. */
    public final Map<String, Record> records = new LinkedHashMap<>();
    public final List<Label> labels;

    public MedicalStore(Backend backend) {
        this.backend = backend;
        labels = backend.seedList("medicalLabels", Label.class);
    }

    public Record addRecord(String userId, String diseaseId) {
        Record record = new Record();
        record.id = backend.newId();
        record.userId = userId;
        record.diseaseId = diseaseId;
        record.createDate = Backend.now();
        records.put(record.id, record);
        return record;
    }

    /** The record of this id, or null. */
    public Record record(String id) {
        return id == null ? null : records.get(id);
    }

    /** The caller's record of this id, else a 201 "病历不存在". */
    public Record mine(Store.User user, String id) {
        Record record = record(id);
        if (record == null || !record.userId.equals(user.id)) throw Backend.error("病历不存在");
        return record;
    }

    /** A user's records, oldest first. */
    public List<Record> recordsOf(String userId) {
        List<Record> list = new ArrayList<>();
        for (Record record : records.values()) {
            if (record.userId.equals(userId)) list.add(record);
        }
        return list;
    }

    public Label label(String id) {
        for (Label label : labels) {
            if (label.id.equals(id)) return label;
        }
        return null;
    }
}
