/*
 * Translates between numeric codes and the display strings held in ArrayConstant arrays through
 * static lookups. Forward lookups take an index and return the array element, or an empty string
 * when the index is negative or past the end. Reverse lookups scan the same array for an exact,
 * case-sensitive equals match and return its position. For null, empty or unknown text they fall
 * back to 0, except getUserRoleIndex, which returns -1 when nothing matches. The class keeps no
 * state of its own, and results depend only on the arrays' contents and order, so reordering an
 * array changes what stored codes mean.
 */
package com.soltevio.wanzhongyixin.helper;

import android.text.TextUtils;

import com.soltevio.wanzhongyixin.constants.ArrayConstant;

/**
 * All methods are static and read ArrayConstant directly, so nothing needs to be created or set up
 * before calling them.
 */
public class ArrayHelper {

    /**
     * 获取单位
     *
     * @param key
     * @return
     */
    public static String getUnit(int key) {
        // The upper bound is length - 1, so for an array of 4 entries keys 0 to 3 pass, while key
        // 4 or -1 returns "" instead of throwing ArrayIndexOutOfBoundsException.
        if (key < 0 || key > ArrayConstant.unitArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.unitArray[key];
        }
    }

    /**
     * 获取频率
     *
     * @param key
     * @return
     */
    public static String getFrequency(int key) {
        // Guarded like getUnit but against frequencyArray, so a stored frequency code outside the
        // table displays as an empty string.
        if (key < 0 || key > ArrayConstant.frequencyArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.frequencyArray[key];
        }
    }


    /**
     * 获取频率索引
     *
     * @param frequency
     * @return
     */
    public static int getFrequencyIndex(String frequency) {
        // TextUtils.isEmpty returns true for null as well as for length 0, so null input returns 0
        // here rather than throwing.
        if (TextUtils.isEmpty(frequency) || frequency.length() < 1) {
            return 0;
        } else {
            // Linear scan with equals; if the same text appears twice, the first position wins.
            for (int i = 0, len = ArrayConstant.frequencyArray.length; i < len; i++) {
                if (ArrayConstant.frequencyArray[i].equals(frequency)) {
                    return i;
                }
            }
            // Unknown text also yields 0, so a miss looks exactly like a match on the first entry;
            // getFrequency(getFrequencyIndex(s)) gives back s only when s is in the array.
            return 0;
        }
    }


    /**
     * 获取否或是
     *
     * @param key
     * @return
     */
    public static String getYesOrNo(int key) {
        // Index into yesOrNoArray; the order of that array, not this code, decides which key maps
        // to which text.
        if (key < 0 || key > ArrayConstant.yesOrNoArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.yesOrNoArray[key];
        }
    }

    /**
     * 停止治疗原因
     *
     * @param key
     * @return
     */
    public static String getStopTreatReason(int key) {
        // Turns TreatMethodEntity.treatmentStopReason into display text; a reason code beyond the
        // end of the table shows as "".
        if (key < 0 || key > ArrayConstant.stopTreatReason.length - 1) {
            return "";
        } else {
            return ArrayConstant.stopTreatReason[key];
        }
    }

    /**
     * 是否使用该方案
     *
     * @param key
     * @return
     */
    public static String getIsUseThisMethod(int key) {
        // Bounds-checked read of isUseThisMethodArray; this class has no matching reverse lookup,
        // so the text cannot be mapped back here.
        if (key < 0 || key > ArrayConstant.isUseThisMethodArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.isUseThisMethodArray[key];
        }
    }


    /**
     * 停止治疗原因
     *
     * @param reason
     * @return
     */
    public static int getStopTreatReasonIndex(String reason) {
        // Inverse of getStopTreatReason: null, empty and unmatched text all map to 0.
        if (TextUtils.isEmpty(reason) || reason.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.stopTreatReason.length; i < len; i++) {
                if (ArrayConstant.stopTreatReason[i].equals(reason)) {
                    return i;
                }
            }
            // Because the fallback is 0, saving an unmatched reason stores the code of the first
            // entry.
            return 0;
        }
    }


    /**
     * 费用单位
     *
     * @param key
     * @return
     */
    public static String getCostUnit(int key) {
        // Bounds-checked read of costUnitArray; a key equal to the array's length is already out
        // of range.
        if (key < 0 || key > ArrayConstant.costUnitArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.costUnitArray[key];
        }
    }

    /**
     * 费用单位
     *
     * @param unit
     * @return
     */
    public static int getCostUnitIndex(String unit) {
        // Reverse of getCostUnit; the match is exact, so text that differs by spaces or letter
        // case gets the fallback 0.
        if (TextUtils.isEmpty(unit) || unit.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.costUnitArray.length; i < len; i++) {
                if (ArrayConstant.costUnitArray[i].equals(unit)) {
                    return i;
                }
            }
            return 0;
        }


    }


    /**
     * 体检指标单位
     *
     * @param key
     * @return
     */
    public static String getAssayUnit(int key) {
        // Index into assayUnitArray; keys of -1 and below, and keys from the array length upward,
        // both give "".
        if (key < 0 || key > ArrayConstant.assayUnitArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.assayUnitArray[key];
        }
    }

    /**
     * 体检指标单位index
     *
     * @param unit
     * @return
     */
    public static int getAssayUnitIndex(String unit) {
        // Maps assay unit text back to its position by scanning assayUnitArray from the start.
        if (TextUtils.isEmpty(unit) || unit.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.assayUnitArray.length; i < len; i++) {
                if (ArrayConstant.assayUnitArray[i].equals(unit)) {
                    return i;
                }
            }
            return 0;
        }


    }

    /**
     * 谁可以看
     *
     * @param key
     * @return
     */
    public static String getWhoCanSee(int key) {
        // Guarded read of whoCanSeeArray, paired with getWhoCanSeeIndex for the reverse direction.
        if (key < 0 || key > ArrayConstant.whoCanSeeArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.whoCanSeeArray[key];
        }
    }

    /**
     * 谁可以看 index
     *
     * @param unit
     * @return
     */
    public static int getWhoCanSeeIndex(String unit) {
        // Empty or unmatched text returns 0, the same index as the first whoCanSeeArray entry.
        if (TextUtils.isEmpty(unit) || unit.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.whoCanSeeArray.length; i < len; i++) {
                if (ArrayConstant.whoCanSeeArray[i].equals(unit)) {
                    return i;
                }
            }
            return 0;
        }


    }

    /**
     * 获取是否康复
     *
     * @param key
     * @return
     */
    public static String getRecovery(int key) {
        // Guarded read of isRecoveryArray; out-of-range keys give "" rather than an exception.
        if (key < 0 || key > ArrayConstant.isRecoveryArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.isRecoveryArray[key];
        }
    }


    /**
     * 获取是否康复 index
     *
     * @param unit
     * @return
     */
    public static int getRecoveryIndex(String unit) {
        // Scans isRecoveryArray in order and returns the index of the first equal entry, or 0 if
        // none matches.
        if (TextUtils.isEmpty(unit) || unit.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.isRecoveryArray.length; i < len; i++) {
                if (ArrayConstant.isRecoveryArray[i].equals(unit)) {
                    return i;
                }
            }
            return 0;
        }


    }

    /**
     * 是否已痊愈
     *
     * @param key
     * @return
     */
    public static String getIsCure(int key) {
        // Guarded read of isCureArray, using the same length - 1 upper bound as the other lookups.
        if (key < 0 || key > ArrayConstant.isCureArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.isCureArray[key];
        }
    }


    /**
     * 是否已痊愈
     *
     * @param isCure
     * @return
     */
    public static int getIsCureIndex(String isCure) {
        // Null or empty isCure text returns 0 before the loop, so the loop only sees non-empty
        // strings.
        if (TextUtils.isEmpty(isCure) || isCure.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.isCureArray.length; i < len; i++) {
                if (ArrayConstant.isCureArray[i].equals(isCure)) {
                    return i;
                }
            }
            return 0;
        }


    }



    /**
     * 获取家族遗传
     *
     * @param key
     * @return
     */
    public static String getFamily(int key) {
        // Reads ArrayConstant.family; with an array of 3 entries, key 2 returns the last one and
        // key 3 returns "".
        if (key < 0 || key > ArrayConstant.family.length - 1) {
            return "";
        } else {
            return ArrayConstant.family[key];
        }
    }

    /**
     * 获取家族遗传索引
     *
     * @param name
     * @return
     */
    public static int getFamilyIndex(String name) {
        // Reverse of getFamily, with the shared 0 fallback for empty or unknown names.
        if (TextUtils.isEmpty(name) || name.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.family.length; i < len; i++) {
                if (ArrayConstant.family[i].equals(name)) {
                    return i;
                }
            }
            return 0;
        }


    }

    /**
     * 诊断标志
     *
     * @param key
     * @return
     */
    public static String getDiagnose(int key) {
        // Bounds-checked read of isDiagnoseArray; getDiagnoseIndex inverts it for any text present
        // in the array.
        if (key < 0 || key > ArrayConstant.isDiagnoseArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.isDiagnoseArray[key];
        }
    }

    /**
     * 诊断类型Index
     *
     * @param unit
     * @return
     */
    public static int getDiagnoseIndex(String unit) {
        // Unmatched diagnosis text falls back to 0, like the other reverse lookups, not to -1.
        if (TextUtils.isEmpty(unit) || unit.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.isDiagnoseArray.length; i < len; i++) {
                if (ArrayConstant.isDiagnoseArray[i].equals(unit)) {
                    return i;
                }
            }
            return 0;
        }


    }



    /**
     * 获取无或有
     *
     * @param key
     * @return
     */
    public static String getNoOrYes(int key) {
        // Reads noOrYesArray, a separate table from yesOrNoArray, so the same key can map to
        // different text than in getYesOrNo.
        if (key < 0 || key > ArrayConstant.noOrYesArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.noOrYesArray[key];
        }
    }


    /**
     * 无或有
     *
     * @param no
     * @return
     */
    public static int getNoOrYesIndex(String no) {
        // Exact-match scan of noOrYesArray; empty input and misses both return 0.
        if (TextUtils.isEmpty(no) || no.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.noOrYesArray.length; i < len; i++) {
                if (ArrayConstant.noOrYesArray[i].equals(no)) {
                    return i;
                }
            }
            return 0;
        }


    }



    /**
     * 获取症状等级
     *
     * @param key
     * @return
     */
    public static String getSymptomLevel(int key) {
        // Guarded read of symptomLevelArray; negative keys are rejected before indexing.
        if (key < 0 || key > ArrayConstant.symptomLevelArray.length - 1) {
            return "";
        } else {
            return ArrayConstant.symptomLevelArray[key];
        }
    }


    /**
     * 症状等级
     *
     * @param symptomLevel
     * @return
     */
    public static int getSymptomLevelIndex(String symptomLevel) {
        // Maps a symptom level label back to its index, or 0 when it is absent.
        if (TextUtils.isEmpty(symptomLevel) || symptomLevel.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.symptomLevelArray.length; i < len; i++) {
                if (ArrayConstant.symptomLevelArray[i].equals(symptomLevel)) {
                    return i;
                }
            }
            return 0;
        }


    }


    /**
     * 日期范围
     *
     * @param key
     * @return
     */
    public static String getDateRange(int key) {
        // Guarded read of dateRange; getDateRangeIndex is its inverse.
        if (key < 0 || key > ArrayConstant.dateRange.length - 1) {
            return "";
        } else {
            return ArrayConstant.dateRange[key];
        }
    }


    /**
     * 日期范围索引
     *
     * @param range
     * @return
     */
    public static int getDateRangeIndex(String range) {
        // Returns the first matching position in dateRange, or 0 for empty or unknown text.
        if (TextUtils.isEmpty(range) || range.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.dateRange.length; i < len; i++) {
                if (ArrayConstant.dateRange[i].equals(range)) {
                    return i;
                }
            }
            return 0;
        }


    }



    /**
     * 获取健康日期范围
     *
     * @param key
     * @return
     */
    public static String getHealthDateRange(int key) {
        // Reads healthDateRange, a table separate from dateRange; this class offers no reverse
        // lookup for it.
        if (key < 0 || key > ArrayConstant.healthDateRange.length - 1) {
            return "";
        } else {
            return ArrayConstant.healthDateRange[key];
        }
    }


    /**
     * 获取性别
     *
     * @param key
     * @return
     */
    public static String getSex(int key) {
        // Guarded read of the sex array; only the forward lookup is offered here.
        if (key < 0 || key > ArrayConstant.sex.length - 1) {
            return "";
        } else {
            return ArrayConstant.sex[key];
        }
    }


    /**
     * 获取学历
     *
     * @param key
     * @return
     */
    public static String getEducation(int key) {
        // Guarded read of education; keys outside 0 to length - 1 give "".
        if (key < 0 || key > ArrayConstant.education.length - 1) {
            return "";
        } else {
            return ArrayConstant.education[key];
        }
    }


    /**
     * 获取用户角色
     *
     * @param key
     * @return
     */
    public static String getUserRole(int key) {
        // Forward lookup for userRole; passing the -1 that getUserRoleIndex returns on a miss
        // yields "" here.
        if (key < 0 || key > ArrayConstant.userRole.length - 1) {
            return "";
        } else {
            return ArrayConstant.userRole[key];
        }
    }

    /**
     * 获取民族
     *
     * @param key
     * @return
     */
    public static String getNation(int key) {
        // Guarded read of nation, with the same empty-string result for out-of-range keys.
        if (key < 0 || key > ArrayConstant.nation.length - 1) {
            return "";
        } else {
            return ArrayConstant.nation[key];
        }
    }


    /**
     * 效果
     *
     * @param key
     * @return
     */
    public static String getEffect(int key) {
        // Guarded read of effect; like the other forward lookups, it never throws for any int key.
        if (key < 0 || key > ArrayConstant.effect.length - 1) {
            return "";
        } else {
            return ArrayConstant.effect[key];
        }
    }

    /**
     * 负担
     *
     * @param key
     * @return
     */
    public static String getBurden(int key) {
        // Guarded read of burden; a key of -1 returns "".
        if (key < 0 || key > ArrayConstant.burden.length - 1) {
            return "";
        } else {
            return ArrayConstant.burden[key];
        }
    }

    /**
     * 是否按时
     *
     * @param key
     * @return
     */
    public static String getOnTime(int key) {
        // Bounds-checked read of onTime; this class has no reverse lookup for it.
        if (key < 0 || key > ArrayConstant.onTime.length - 1) {
            return "";
        } else {
            return ArrayConstant.onTime[key];
        }
    }

    /**
     * 目的达成效果
     *
     * @param key
     * @return
     */
    public static String getPurposeEffect(int key) {
        // Guarded read of purposeEffect, returning "" for keys outside the array.
        if (key < 0 || key > ArrayConstant.purposeEffect.length - 1) {
            return "";
        } else {
            return ArrayConstant.purposeEffect[key];
        }
    }


    /**
     * 获取用户角色索引，未找到时返回 -1
     *
     * @param role
     * @return
     */
    public static int getUserRoleIndex(String role) {
        // Unlike the other reverse lookups, empty input returns 0 but unmatched text returns -1,
        // so callers must check for -1 before using the result as an array index.
        if (TextUtils.isEmpty(role) || role.length() < 1) {
            return 0;
        } else {
            for (int i = 0, len = ArrayConstant.userRole.length; i < len; i++) {
                if (ArrayConstant.userRole[i].equals(role)) {
                    return i;
                }
            }
            return -1;
        }


    }


    /**
     * 获取按年龄范围统计数据的显示文字
     *
     * @return
     */
    public static String getReportAge(String key) {
        // Emptiness is decided by CommonHelper.isEmpty, not by TextUtils; an empty key returns "".
        if (CommonHelper.isEmpty(key)) {
            return "";
        } else {
            // Keys "0" to "6" are compared as strings, so "3" gives "40s", while " 3" or "03"
            // matches none of them.
            if (key.equals("0")) {
                return "<20";
            } else if (key.equals("1")) {
                return "20s";
            } else if (key.equals("2")) {
                return "30s";
            } else if (key.equals("3")) {
                return "40s";
            } else if (key.equals("4")) {
                return "50s";
            } else if (key.equals("5")) {
                return "60s";
            } else if (key.equals("6")) {
                return ">70";
            } else {
                // Any other key, such as "7", is returned unchanged as its own label.
                return key;
            }
        }
    }
}
