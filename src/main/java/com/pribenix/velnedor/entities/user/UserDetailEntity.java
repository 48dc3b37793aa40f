/*
 * Holds a user's profile as one serializable object: identity fields, paired id and name strings
 * for each attribute, and lists of choices built from the nested IdNameEntity and WorkEnumEntity
 * types. Most string fields are public and many have accessors too, so callers may read or write
 * either way. The choice lists are private and reached only through their accessors. Nothing links
 * a stored id to its name or to a list entry, so callers must keep each pair consistent
 * themselves.
 */
package com.pribenix.velnedor.entities.user;

import java.io.Serializable;
import java.util.List;

/**
 * Function:个人信息
 */
public class UserDetailEntity implements Serializable {

    /**
     * Every string field from here to providentName is public, so a direct assignment and a setter
     * call have the same effect; neither checks anything, and each field stays null until set.
     */
    public String userID;
    public String realName;
    public String idCardNo;
    /**
     * From provinceID down to houseValueName no getter or setter exists, so these fields are
     * reached only by direct field access.
     */
    public String provinceID;
    public String cityID;
    public String cityName;
    /**
     * proviceId and provinceID are two independent fields; writing one leaves the other unchanged,
     * and toString prints both.
     */
    public String proviceId;
    public String provinceName;
    public String marriageID;
    public String marriageName;
    public String degreeID;
    public String degreeName;
    public String incomeID;
    public String incomeName;
    /**
     * The work type ids are strings while WorkEnumEntity ids are ints, so matching a stored id
     * against a list entry needs a conversion, for example "3" against 3.
     */
    public String workType;
    public String workTypeName;
    public String workSubType;
    public String workSubTypeName;
    public String houseStatusID;
    public String houseStatusName;
    public String houseCityID;
    public String houseCityName;
    public String houseProviceId;
    public String houseProvinceName;
    public String houseValueID;
    public String houseValueName;
    /**
     * Each id field here has a matching Name field; the two are set separately and nothing keeps
     * them in step, so updating only the id leaves the old name in place.
     */
    public String creditRecords;//信用记录
    public String creditRecordsName;//信用记录
    public String buyCarProvinceId;//购车省份ID
    public String buyCarCityId;//购车城市ID
    public String buyCarCityName;//购车城市
    public String businessLicenseNumbe;//营业执照
    public String businessLicenseNumbeName;//营业执照
    public String socialSecurity;//社保
    public String socialSecurityName;//社保
    /**
     * workProvinceId, workCityId and workCityName mirror the buyCar fields: a province id, a city
     * id and a city name, with no province name field for either.
     */
    public String workProvinceId;   //工作省份ID
    public String workCityId;   //工作城市ID
    public String workCityName;   //工作城市
    public String habitationCard;   //户口本
    public String habitationCardName;   //户口本
    public String incomeLog;   //流水
    public String incomeLogName;   //流水
    public String provident;   //公积金
    public String providentName;   //公积金
    /**
     * These choice lists are private and reached only through their accessors; each is null until
     * its setter runs, so callers must check for null before iterating.
     */
    private List<IdNameEntity> providentEnum;//公积金枚举
    private List<IdNameEntity> creditRecordEnum;//信用记录枚举
    private List<IdNameEntity> fixedNumberOfYearEnum;//固定年限枚举

    /**
     * licenseFixedNumberOfYearEnum is the one list left out of toString.
     */
    private List<IdNameEntity> licenseFixedNumberOfYearEnum;//固定年限枚举

    /**
     * The list getters hand back the stored list itself, not a copy, so adding to or clearing the
     * returned list changes this entity.
     */
    public List<IdNameEntity> getLicenseFixedNumberOfYearEnum() {
        return licenseFixedNumberOfYearEnum;
    }

    /**
     * The list setters keep the caller's list reference, so later changes the caller makes to that
     * list show up here too.
     */
    public void setLicenseFixedNumberOfYearEnum(List<IdNameEntity> licenseFixedNumberOfYearEnum) {
        this.licenseFixedNumberOfYearEnum = licenseFixedNumberOfYearEnum;
    }

    public String getCreditRecordsName() {
        return creditRecordsName;
    }

    public void setCreditRecordsName(String creditRecordsName) {
        this.creditRecordsName = creditRecordsName;
    }

    public String getBuyCarCityName() {
        return buyCarCityName;
    }

    public void setBuyCarCityName(String buyCarCityName) {
        this.buyCarCityName = buyCarCityName;
    }

    public String getBusinessLicenseNumbeName() {
        return businessLicenseNumbeName;
    }

    public void setBusinessLicenseNumbeName(String businessLicenseNumbeName) {
        this.businessLicenseNumbeName = businessLicenseNumbeName;
    }

    public String getSocialSecurityName() {
        return socialSecurityName;
    }

    public void setSocialSecurityName(String socialSecurityName) {
        this.socialSecurityName = socialSecurityName;
    }

    public String getHabitationCardName() {
        return habitationCardName;
    }

    public void setHabitationCardName(String habitationCardName) {
        this.habitationCardName = habitationCardName;
    }

    public String getIncomeLogName() {
        return incomeLogName;
    }

    public void setIncomeLogName(String incomeLogName) {
        this.incomeLogName = incomeLogName;
    }

    public String getProvidentName() {
        return providentName;
    }

    public void setProvidentName(String providentName) {
        this.providentName = providentName;
    }

    public String getBuyCarProvinceId() {
        return buyCarProvinceId;
    }

    public void setBuyCarProvinceId(String buyCarProvinceId) {
        this.buyCarProvinceId = buyCarProvinceId;
    }

    public String getWorkProvinceId() {
        return workProvinceId;
    }

    public void setWorkProvinceId(String workProvinceId) {
        this.workProvinceId = workProvinceId;
    }

    public String getProvident() {
        return provident;
    }

    public void setProvident(String provident) {
        this.provident = provident;
    }

    public List<IdNameEntity> getFixedNumberOfYearEnum() {
        return fixedNumberOfYearEnum;
    }

    public void setFixedNumberOfYearEnum(List<IdNameEntity> fixedNumberOfYearEnum) {
        this.fixedNumberOfYearEnum = fixedNumberOfYearEnum;
    }

    public List<IdNameEntity> getCreditRecordEnum() {
        return creditRecordEnum;
    }

    public void setCreditRecordEnum(List<IdNameEntity> creditRecordEnum) {
        this.creditRecordEnum = creditRecordEnum;
    }

    public List<IdNameEntity> getProvidentEnum() {
        return providentEnum;
    }

    public void setProvidentEnum(List<IdNameEntity> providentEnum) {
        this.providentEnum = providentEnum;
    }

    public String getIncomeLog() {
        return incomeLog;
    }

    public void setIncomeLog(String incomeLog) {
        this.incomeLog = incomeLog;
    }

    public String getHabitationCard() {
        return habitationCard;
    }

    public void setHabitationCard(String habitationCard) {
        this.habitationCard = habitationCard;
    }

    public String getWorkCityName() {
        return workCityName;
    }

    public void setWorkCityName(String workCityName) {
        this.workCityName = workCityName;
    }

    public String getWorkCityId() {
        return workCityId;
    }

    public void setWorkCityId(String workCityId) {
        this.workCityId = workCityId;
    }

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(String socialSecurity) {
        this.socialSecurity = socialSecurity;
    }

    public String getBusinessLicenseNumbe() {
        return businessLicenseNumbe;
    }

    public void setBusinessLicenseNumbe(String businessLicenseNumbe) {
        this.businessLicenseNumbe = businessLicenseNumbe;
    }

    public String getBuyCarCityId() {
        return buyCarCityId;
    }

    public void setBuyCarCityId(String buyCarCityId) {
        this.buyCarCityId = buyCarCityId;
    }

    public String getCreditRecords() {
        return creditRecords;
    }

    public void setCreditRecords(String creditRecords) {
        this.creditRecords = creditRecords;
    }

    /**
     * More choice lists, declared after the accessors above but handled the same way: private,
     * null until set, and stored by reference.
     */
    private List<IdNameEntity> marriageEnum;

    private List<IdNameEntity> houseEnum;

    private List<IdNameEntity> houseValueEnum;

    /**
     * workEnum differs from the other lists in holding WorkEnumEntity entries, each of which
     * carries its own second-level list.
     */
    private List<WorkEnumEntity> workEnum;

    private List<IdNameEntity> incomeEnum;

    private List<IdNameEntity> degreesEnum;

    /**
     * These setters and the getters below do no checks; a null or empty idCardNo is stored and
     * returned as given.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setMarriageEnum(List<IdNameEntity> marriageEnum) {
        this.marriageEnum = marriageEnum;
    }

    public void setHouseEnum(List<IdNameEntity> houseEnum) {
        this.houseEnum = houseEnum;
    }

    public void setHouseValueEnum(List<IdNameEntity> houseValueEnum) {
        this.houseValueEnum = houseValueEnum;
    }

    public void setWorkEnum(List<WorkEnumEntity> workEnum) {
        this.workEnum = workEnum;
    }

    public void setIncomeEnum(List<IdNameEntity> incomeEnum) {
        this.incomeEnum = incomeEnum;
    }

    public void setDegreesEnum(List<IdNameEntity> degreesEnum) {
        this.degreesEnum = degreesEnum;

    }

    public String getUserID() {
        return userID;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public List<IdNameEntity> getMarriageEnum() {
        return marriageEnum;
    }

    public List<IdNameEntity> getHouseEnum() {
        return houseEnum;
    }

    public List<IdNameEntity> getHouseValueEnum() {
        return houseValueEnum;
    }

    public List<WorkEnumEntity> getWorkEnum() {
        return workEnum;
    }

    public List<IdNameEntity> getIncomeEnum() {
        return incomeEnum;
    }

    public List<IdNameEntity> getDegreesEnum() {
        return degreesEnum;
    }


    /**
     * Builds one line from the string fields and the lists, quoting each string, so a null shows
     * as 'null'. It leaves out creditRecordsName, buyCarCityName, businessLicenseNumbeName,
     * socialSecurityName, habitationCardName, incomeLogName and licenseFixedNumberOfYearEnum.
     * Lists print through List.toString, and a null list prints as null. IdNameEntity and
     * WorkEnumEntity don't override toString, so each entry shows as its class name and hash code
     * rather than its id and name.
     */
    @Override
    public String toString() {
        return "UserDetailEntity{" +
                "userID='" + userID + '\'' +
                ", realName='" + realName + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", provinceID='" + provinceID + '\'' +
                ", cityID='" + cityID + '\'' +
                ", cityName='" + cityName + '\'' +
                ", proviceId='" + proviceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", marriageID='" + marriageID + '\'' +
                ", marriageName='" + marriageName + '\'' +
                ", degreeID='" + degreeID + '\'' +
                ", degreeName='" + degreeName + '\'' +
                ", incomeID='" + incomeID + '\'' +
                ", incomeName='" + incomeName + '\'' +
                ", workType='" + workType + '\'' +
                ", workTypeName='" + workTypeName + '\'' +
                ", workSubType='" + workSubType + '\'' +
                ", workSubTypeName='" + workSubTypeName + '\'' +
                ", houseStatusID='" + houseStatusID + '\'' +
                ", houseStatusName='" + houseStatusName + '\'' +
                ", houseCityID='" + houseCityID + '\'' +
                ", houseCityName='" + houseCityName + '\'' +
                ", houseProviceId='" + houseProviceId + '\'' +
                ", houseProvinceName='" + houseProvinceName + '\'' +
                ", houseValueID='" + houseValueID + '\'' +
                ", houseValueName='" + houseValueName + '\'' +
                ", creditRecords='" + creditRecords + '\'' +
                ", buyCarProvinceId='" + buyCarProvinceId + '\'' +
                ", buyCarCityId='" + buyCarCityId + '\'' +
                ", businessLicenseNumbe='" + businessLicenseNumbe + '\'' +
                ", socialSecurity='" + socialSecurity + '\'' +
                ", workProvinceId='" + workProvinceId + '\'' +
                ", workCityId='" + workCityId + '\'' +
                ", workCityName='" + workCityName + '\'' +
                ", habitationCard='" + habitationCard + '\'' +
                ", incomeLog='" + incomeLog + '\'' +
                ", provident='" + provident + '\'' +
                ", providentName='" + providentName + '\'' +
                ", providentEnum=" + providentEnum +
                ", creditRecordEnum=" + creditRecordEnum +
                ", fixedNumberOfYearEnum=" + fixedNumberOfYearEnum +
                ", marriageEnum=" + marriageEnum +
                ", houseEnum=" + houseEnum +
                ", houseValueEnum=" + houseValueEnum +
                ", workEnum=" + workEnum +
                ", incomeEnum=" + incomeEnum +
                ", degreesEnum=" + degreesEnum +
                '}';
    }

    /**
     * Static, so instances are created without a UserDetailEntity; it pairs an int id with a
     * display name and is the entry type for most choice lists, and its id reads 0 until set.
     */
    public static class IdNameEntity {

        private int id;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Like IdNameEntity but with subLevel, which gives the work choices two levels: each top entry
     * holds its own list of IdNameEntity children.
     */
    public static class WorkEnumEntity {

        private int id;
        private String name;
        /**
         * subLevel is null until set; its getter returns the stored list itself, so changes made
         * through it affect this entry.
         */
        private List<IdNameEntity> subLevel;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubLevel(List<IdNameEntity> subLevel) {
            this.subLevel = subLevel;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<IdNameEntity> getSubLevel() {
            return subLevel;
        }
    }


}
