/*
 * Stand-in for the app's API server: the symptom and visit store. The symptom dictionary (seeded
 * under "symptoms", extended by addSymptom), each record's symptoms (keyed by id, each naming its
 * record) with their daily severities, tracking state and linked treatment methods, the hospital
 * and hospitalization-reason dictionaries ("hospitals", "hospitalizationReasons"), and each
 * record's doctor visits.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SymptomStore {

    /** A symptom of the dictionary, as SymptomEntity; diseaseIds = the diseases it is typical of. */
    public static class Symptom {
        public String id;
        public String symptomName;
        public List<String> diseaseIds;
    }

    /** A symptom on a record, as MedicalSymptomEntity (id = the patient-symptom id). */
    public static class CaseSymptom {
        public String id;
        public String caseId;
        public String symptomId;
        public String symptomName;
        /** 1 = no longer tracked. */
        public int isNoMoreTracking;
        /** One severity a day. */
        public final List<Entry> data = new ArrayList<>();
        /** Linked treatment methods: type 1 treats it, type 2 causes it. */
        public final List<Link> methods = new ArrayList<>();
    }

    /** One day's severity (0 disappeared … 3 severe), as SymptomData. */
    public static class Entry {
        public String id;
        public String caseSymptomId;
        /** yyyy-MM-dd 00:00:00 */
        public String symptomDate;
        public int symptomSevere;
    }

    public static class Link {
        public String treatmentId;
        public String treatmentName;
        public int type;
    }

    /** As HospitalEntity. */
    public static class Hospital {
        public String id;
        public String hospitalName;
    }

    /** A hospitalization reason, as TreatReasonEntity: purposeType 1 symptom, 2 general reason, 3 disease. */
    public static class Reason {
        public String purposeId;
        public String purposeName;
        public int purposeType;
        /** Seeded reasons only: the diseases it is common for. */
        public List<String> diseaseIds;
    }

    /** A doctor visit, as MedicalInformationEntity. */
    public static class Visit {
        public String id;
        public String caseId;
        public String hospitalId;
        public String hospitalName;
        public String enterHospitalTime;
        public String leaveHospitalTime;
        public String cureTime;
        public int isHospitalized;
        public String changeHospitalId;
        public String changeHospitalName;
        public String changeHospitalCause;
        public int changeHospital;
        public String picPath;
        public List<Reason> hospitalizationPurposeList;
    }

    public final List<Symptom> symptoms;
    public final List<Hospital> hospitals;
    public final List<Reason> reasons;
    /** patient-symptom id → symptom on a record, in creation order. */
    public final Map<String, CaseSymptom> caseSymptoms = new LinkedHashMap<>();
    /** visit id → visit, in creation order. */
    public final Map<String, Visit> visits = new LinkedHashMap<>();

    public SymptomStore(Backend backend) {
        symptoms = backend.seedList("symptoms", Symptom.class);
        hospitals = backend.seedList("hospitals", Hospital.class);
        reasons = backend.seedList("hospitalizationReasons", Reason.class);
    }

    public Symptom symptom(String id) {
        for (Symptom symptom : symptoms) {
            if (symptom.id.equals(id)) return symptom;
        }
        return null;
    }

    /** A record's symptoms, oldest first. */
    public List<CaseSymptom> symptomsOf(String caseId) {
        List<CaseSymptom> list = new ArrayList<>();
        for (CaseSymptom symptom : caseSymptoms.values()) {
            if (symptom.caseId.equals(caseId)) list.add(symptom);
        }
        return list;
    }

    /** A record's visits, oldest first. */
    public List<Visit> visitsOf(String caseId) {
        List<Visit> list = new ArrayList<>();
        for (Visit visit : visits.values()) {
            if (visit.caseId.equals(caseId)) list.add(visit);
        }
        return list;
    }
}
