/*
 * Plain data holder for a certification request: identity fields at the top level, plus one nested
 * bean each for work and education details. Nothing here ties which bean is filled to
 * authenticationType, so callers must keep the type and the bean consistent. It has only getters
 * and setters, with no validation.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A request to certify the user: the identity document, and either the work (authenticationType 1)
 * or the education (0) details.
 */
public class AuthEntity {

    /**
     * Id of the certification record; null until set.
     */
    private String id;
    private String idTrueName;
    /**
     * 0 ID card, 1 other document.
     */
    private int idType;
    /**
     * Held as a string, so nothing checks its format here.
     */
    private String idNumber;
    /**
     * Both identity images are held as strings and are not checked by this class.
     */
    private String idImageOne;
    private String idImageTwo;
    /**
     * 1 work, 0 education.
     */
    private int authenticationType;
    /**
     * Filled for the work type (1).
     */
    private StaffBean staff;
    /**
     * Filled for the education type (0).
     */
    private EducationBean education;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdTrueName() {
        return idTrueName;
    }

    public void setIdTrueName(String idTrueName) {
        this.idTrueName = idTrueName;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdImageOne() {
        return idImageOne;
    }

    public void setIdImageOne(String idImageOne) {
        this.idImageOne = idImageOne;
    }

    public String getIdImageTwo() {
        return idImageTwo;
    }

    public void setIdImageTwo(String idImageTwo) {
        this.idImageTwo = idImageTwo;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(int authenticationType) {
        this.authenticationType = authenticationType;
    }

    public StaffBean getStaff() {
        return staff;
    }

    public void setStaff(StaffBean staff) {
        this.staff = staff;
    }

    public EducationBean getEducation() {
        return education;
    }

    public void setEducation(EducationBean education) {
        this.education = education;
    }

    /**
     * Work details: company, title, industry and an image, separate from the identity images
     * above.
     */
    public static class StaffBean {
        private String company;
        private String title;
        private String industry;
        private String idImage;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getIdImage() {
            return idImage;
        }

        public void setIdImage(String idImage) {
            this.idImage = idImage;
        }
    }

    /**
     * Education details: school, major, title and an image, separate from the identity images
     * above.
     */
    public static class EducationBean {
        private String universities;
        private String major;
        private String title;
        private String idImage;

        public String getUniversities() {
            return universities;
        }

        public void setUniversities(String universities) {
            this.universities = universities;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIdImage() {
            return idImage;
        }

        public void setIdImage(String idImage) {
            this.idImage = idImage;
        }
    }
}
