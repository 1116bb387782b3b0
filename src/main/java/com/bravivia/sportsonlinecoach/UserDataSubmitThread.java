/*
 * Runs one profile save on a background thread. It reads the edit form held by a UserDataActivity,
 * checks the required inputs and gathers only the fields whose values differ from the stored
 * userProfile. It then sends them, with any newly picked images, as a multipart POST and writes
 * the server's echoed profile back through userProfile.saveAll. The value from
 * getAuthenticationType picks one of three field sets and endpoints (0, 1 or 2); any other value
 * fails validation with no message. User-facing outcomes go as text to the activity's
 * messageHandler, and each normal exit of run clears activity.submitting, a flag the activity
 * shares with this thread.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;
import com.bravivia.sportsonlinecoach.util.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//提交用户信息的线程
class UserDataSubmitThread extends Thread {

    /**
     * The form owner. This thread reads its widgets, selection fields, image paths and
     * userProfile, and writes to some of them. It also supplies the handler that status texts go
     * to and the submitting flag that run resets.
     */
    final UserDataActivity activity;

    /**
     * Only stores the activity; no work begins until start() makes run execute on the new thread.
     */
    UserDataSubmitThread(UserDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts a status string to the activity's messageHandler with what = 1, so the text is handled
     * on that handler's thread rather than on this worker thread. Message.obtain takes a message
     * from the pool, and sendToTarget queues it on the handler passed to obtain.
     */
    private void sendStatusMessage(String status) {
        Message msg = Message.obtain(activity.messageHandler, 1);
        msg.obj = status;
        msg.sendToTarget();
    }

    // 校验输入并检测哪些信息字段已被修改
    private boolean collectChangedFields(Map<String, String> params) {
        // result stays false unless a branch reaches its last check, so true means every required
        // field passed, even when params gained no entries. On the first failed check, a message
        // is sent and no later check runs. That means at most one failure text per call, and any
        // entries already put in params are left there but unused by run.
        boolean result = false;
        // Works only on a non-null, empty map. A null or pre-filled map skips all checks and
        // returns false with no message, which run handles like a failed check. Entries are added
        // only for changed values, so an empty map afterwards means no form field differs from the
        // stored profile.
        if (params != null && params.isEmpty()) {
            // 检测各个字段是否和原值发生了变化
            int userType = activity.userProfile.getAuthenticationType();
            // Type 0 branch. Checks run in a fixed order: name, birth date, height, weight,
            // province, city, experience list, ID number. Each required check wraps everything
            // after it, so one failure stops all later checks and their entries.
            if (userType == 0) {
                // 普通教练
                // 检测昵称是否发生了变化
                String newName = activity.coachNameEdit.getText().toString();
                // The nickname must be non-empty. It is compared exactly as typed, with no
                // trimming, so a single space passes as a value and a trailing space counts as a
                // change.
                if (newName.isEmpty()) {
                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_1));
                } else {
                    // Only differing values go into params. An unchanged name adds no key, so the
                    // server receives just the edited fields.
                    if (!newName.equals(activity.userProfile.getNickName())) {
                        params.put("nick_name", newName);
                    }

                    // 检测性别是否发生了变化
                    if (activity.selectedSexIndex != activity.userProfile.getSex()) {
                        params.put("sex", String.valueOf(activity.selectedSexIndex));
                    }

                    // 检测出生日期是否发生了变化
                    String newBirth = activity.birthView.getText().toString();
                    // Birth date, height and weight are each required but otherwise unchecked
                    // text. Any non-empty string passes and is compared with the stored string
                    // as-is, so its format is not enforced here.
                    if (newBirth == null || newBirth.isEmpty()) {
                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_3));
                    } else {
                        if (!newBirth.equals(activity.userProfile.getBirthday())) {
                            params.put("birthday", newBirth);
                        }

                        // 检测身高是否发生了变化
                        String newHeight = activity.heightView.getText().toString();
                        // Height and weight are handled as strings end to end. "70" and "70.0"
                        // differ by equals and would be sent as a change.
                        if (newHeight == null || newHeight.isEmpty()) {
                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_4));
                        } else {
                            if (!newHeight.equals(activity.userProfile.getHeight())) {
                                params.put("height", newHeight);
                            }

                            // 检测体重是否发生了变化
                            String newWeight = activity.weightView.getText().toString();
                            if (newWeight == null || newWeight.isEmpty()) {
                                sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_5));
                            } else {
                                if (!newWeight.equals(activity.userProfile.getWeight())) {
                                    params.put("weight", newWeight);
                                }

                                // 检测省份、城市是否发生了变化
                                if (!activity.provinceIds.contains(activity.selectedProvinceId)) {
                                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                } else {
                                    // The province key is added before the city is checked. If the
                                    // city check then fails, the method returns false and run
                                    // never submits this entry.
                                    if (activity.selectedProvinceId != activity.userProfile.getProvince()) {
                                        params.put("province", String.valueOf(activity.selectedProvinceId));
                                    }
                                    // Cities are looked up by the selected province. A province
                                    // with no list in cityIdsByProvince is rejected, just like a
                                    // city missing from its province's list. For example, with
                                    // province 3 listing cities [30, 31], a selected city 40 fails
                                    // even if it exists under another province.
                                    ArrayList<Integer> tempCityIds = activity.cityIdsByProvince.get(activity.selectedProvinceId);
                                    if (tempCityIds == null) {
                                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                    } else if (!tempCityIds.contains(activity.selectedCityId)) {
                                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                    } else {
                                        if (activity.selectedCityId != activity.userProfile.getCity()) {
                                            params.put("city", String.valueOf(activity.selectedCityId));
                                        }

                                        // 教授项目是否发生了变化
                                        if (activity.selectedCoachTypeId != activity.userProfile.getTeachingProject()) {
                                            params.put("teach_project", String.valueOf(activity.selectedCoachTypeId));
                                        }

                                        // 个性签名是否发生了变化
                                        String newSignature = activity.coachSignEdit.getText().toString();
                                        if (!newSignature.equals(activity.userProfile.getSignature())) {
                                            params.put("signature", newSignature);
                                        }

                                        // 检测学历是否发生了变化
                                        if (activity.selectedEducationIndex < 1 || activity.selectedEducationIndex >= 4) {
                                            activity.selectedEducationIndex = 0;
                                        }
                                        if (activity.selectedEducationIndex != activity.userProfile.getEducation()) {
                                            params.put("education", String.valueOf(activity.selectedEducationIndex));
                                        }

                                        // 修改后的毕业院校
                                        String newSchool = activity.coachSchoolEdit.getText().toString();
                                        if (!newSchool.equals(activity.userProfile.getSchool())) {
                                            params.put("school", newSchool);
                                        }

                                        // 修改后的专业
                                        String newMajor = activity.coachProfessionEdit.getText().toString();
                                        if (!newMajor.equals(activity.userProfile.getMajor())) {
                                            params.put("major", newMajor);
                                        }

                                        // 修改后的教龄
                                        String newTeachAge = activity.coachTeachTimeEdit.getText().toString();
                                        // An empty teaching-age field is read as "0" before
                                        // comparing with the stored integer's string form.
                                        // Clearing the field when the stored age is 0 sends
                                        // nothing, and clearing it when the stored age is 5 sends
                                        // "0". A typed "05" differs from "5" and is sent as typed.
                                        if (newTeachAge.isEmpty()) {
                                            newTeachAge = "0";
                                        }
                                        if (!newTeachAge.equals(String.valueOf(activity.userProfile.getTeachAge()))) {
                                            params.put("teach_age", newTeachAge);
                                        }

                                        // 检测从业经历列表是否发生了变化
                                        if (activity.experienceContents.size() != activity.experienceDates.size()) {
                                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_9));
                                        } else {
                                            // 对比列表是否发生了变化
                                            boolean hasChanged = true;
                                            ArrayList<HashMap<String, String>> originExperiences = activity.userProfile.getExperienceList();
                                            // A null stored list counts as zero entries. An empty
                                            // edited list against no stored list is then
                                            // unchanged, and originExperiences is only indexed
                                            // when originCount is above 0, which needs it
                                            // non-null.
                                            int originCount = 0;
                                            if (originExperiences != null) {
                                                originCount = originExperiences.size();
                                            }
                                            if (activity.experienceDates.size() == originCount) {
                                                hasChanged = false;
                                                for (int index = 0; index < originCount; ++index) {
                                                    HashMap<String, String> tempExperience = originExperiences.get(index);
                                                    // Each edited date and content is compared with the
                                                    // stored map's experience_date and
                                                    // experience_content at the same index, and the
                                                    // first mismatch ends the loop. Order matters:
                                                    // swapping two entries counts as a change.
                                                    if (!activity.experienceDates.get(index).equals(tempExperience.get("experience_date"))
                                                            || !activity.experienceContents.get(index).equals(tempExperience.get("experience_content"))) {
                                                        hasChanged = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            // A change resends the whole list, not only the edited
                                            // rows. With two entries, params gets
                                            // experience_count=2, experience_date_0,
                                            // experience_content_0, experience_date_1 and
                                            // experience_content_1. Deleting all entries sends
                                            // experience_count=0 with no indexed keys.
                                            if (hasChanged) {
                                                int experiencesCount = activity.experienceDates.size();
                                                params.put("experience_count", String.valueOf(experiencesCount));
                                                for (int index = 0; index < experiencesCount; ++index) {
                                                    params.put(String.format("experience_date_%d", index), activity.experienceDates.get(index));
                                                    params.put(String.format("experience_content_%d", index), activity.experienceContents.get(index));
                                                }
                                            }

                                            // 检测身份证号是否发生了变化
                                            String newIdNumber = activity.coachIdEdit.getText().toString();
                                            // The ID number is the last required field, and only
                                            // after it passes does result become true. Reaching
                                            // this point means every earlier check in the chain
                                            // succeeded.
                                            if (newIdNumber == null || newIdNumber.isEmpty()) {
                                                sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_10));
                                            } else {
                                                if (!newIdNumber.equals(activity.userProfile.getIdNumber())) {
                                                    params.put("id_number", newIdNumber);
                                                }
                                                result = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (userType == 1) {
                // 陪练
                // 检测昵称是否发生了变化
                String newName = activity.coachNameEdit.getText().toString();
                // Type 1 runs the same checks, messages and keys as type 0, in the same order. The
                // two differ only in run, which posts them to a separate endpoint, so a rule
                // change here has to be made in both copies to keep them matching.
                if (newName.isEmpty()) {
                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_1));
                } else {
                    if (!newName.equals(activity.userProfile.getNickName())) {
                        params.put("nick_name", newName);
                    }

                    // 检测性别是否发生了变化
                    if (activity.selectedSexIndex != activity.userProfile.getSex()) {
                        params.put("sex", String.valueOf(activity.selectedSexIndex));
                    }

                    // 检测出生日期是否发生了变化
                    String newBirth = activity.birthView.getText().toString();
                    // An empty birth date sends fail_3 and, like every failure in this chain,
                    // leaves result false so nothing is posted.
                    if (newBirth == null || newBirth.isEmpty()) {
                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_3));
                    } else {
                        if (!newBirth.equals(activity.userProfile.getBirthday())) {
                            params.put("birthday", newBirth);
                        }

                        // 检测身高是否发生了变化
                        String newHeight = activity.heightView.getText().toString();
                        if (newHeight == null || newHeight.isEmpty()) {
                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_4));
                        } else {
                            if (!newHeight.equals(activity.userProfile.getHeight())) {
                                params.put("height", newHeight);
                            }

                            // 检测体重是否发生了变化
                            String newWeight = activity.weightView.getText().toString();
                            if (newWeight == null || newWeight.isEmpty()) {
                                sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_5));
                            } else {
                                if (!newWeight.equals(activity.userProfile.getWeight())) {
                                    params.put("weight", newWeight);
                                }

                                // 检测省份、城市是否发生了变化
                                if (!activity.provinceIds.contains(activity.selectedProvinceId)) {
                                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                } else {
                                    if (activity.selectedProvinceId != activity.userProfile.getProvince()) {
                                        params.put("province", String.valueOf(activity.selectedProvinceId));
                                    }
                                    ArrayList<Integer> tempCityIds = activity.cityIdsByProvince.get(activity.selectedProvinceId);
                                    if (tempCityIds == null) {
                                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                    } else if (!tempCityIds.contains(activity.selectedCityId)) {
                                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                    } else {
                                        if (activity.selectedCityId != activity.userProfile.getCity()) {
                                            params.put("city", String.valueOf(activity.selectedCityId));
                                        }

                                        // 教授项目是否发生了变化
                                        if (activity.selectedCoachTypeId != activity.userProfile.getTeachingProject()) {
                                            params.put("teach_project", String.valueOf(activity.selectedCoachTypeId));
                                        }

                                        // 个性签名是否发生了变化
                                        String newSignature = activity.coachSignEdit.getText().toString();
                                        if (!newSignature.equals(activity.userProfile.getSignature())) {
                                            params.put("signature", newSignature);
                                        }

                                        // 检测学历是否发生了变化
                                        if (activity.selectedEducationIndex < 1 || activity.selectedEducationIndex >= 4) {
                                            activity.selectedEducationIndex = 0;
                                        }
                                        if (activity.selectedEducationIndex != activity.userProfile.getEducation()) {
                                            params.put("education", String.valueOf(activity.selectedEducationIndex));
                                        }

                                        // 修改后的毕业院校
                                        String newSchool = activity.coachSchoolEdit.getText().toString();
                                        if (!newSchool.equals(activity.userProfile.getSchool())) {
                                            params.put("school", newSchool);
                                        }

                                        // 修改后的专业
                                        String newMajor = activity.coachProfessionEdit.getText().toString();
                                        if (!newMajor.equals(activity.userProfile.getMajor())) {
                                            params.put("major", newMajor);
                                        }

                                        // 修改后的教龄
                                        String newTeachAge = activity.coachTeachTimeEdit.getText().toString();
                                        // Empty teaching age again becomes "0" before the
                                        // comparison, so an untouched empty field matches a stored
                                        // age of 0.
                                        if (newTeachAge.isEmpty()) {
                                            newTeachAge = "0";
                                        }
                                        if (!newTeachAge.equals(String.valueOf(activity.userProfile.getTeachAge()))) {
                                            params.put("teach_age", newTeachAge);
                                        }

                                        // 检测从业经历列表是否发生了变化
                                        if (activity.experienceContents.size() != activity.experienceDates.size()) {
                                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_9));
                                        } else {
                                            // 对比列表是否发生了变化
                                            boolean hasChanged = true;
                                            ArrayList<HashMap<String, String>> originExperiences = activity.userProfile.getExperienceList();
                                            int originCount = 0;
                                            if (originExperiences != null) {
                                                originCount = originExperiences.size();
                                            }
                                            if (activity.experienceDates.size() == originCount) {
                                                hasChanged = false;
                                                for (int index = 0; index < originCount; ++index) {
                                                    HashMap<String, String> tempExperience = originExperiences.get(index);
                                                    if (!activity.experienceDates.get(index).equals(tempExperience.get("experience_date"))
                                                            || !activity.experienceContents.get(index).equals(tempExperience.get("experience_content"))) {
                                                        hasChanged = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (hasChanged) {
                                                int experiencesCount = activity.experienceDates.size();
                                                params.put("experience_count", String.valueOf(experiencesCount));
                                                for (int index = 0; index < experiencesCount; ++index) {
                                                    params.put(String.format("experience_date_%d", index), activity.experienceDates.get(index));
                                                    params.put(String.format("experience_content_%d", index), activity.experienceContents.get(index));
                                                }
                                            }

                                            // 检测身份证号是否发生了变化
                                            String newIdNumber = activity.coachIdEdit.getText().toString();
                                            // Passing this check is the only place in the type 1
                                            // chain where result becomes true.
                                            if (newIdNumber == null || newIdNumber.isEmpty()) {
                                                sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_10));
                                            } else {
                                                if (!newIdNumber.equals(activity.userProfile.getIdNumber())) {
                                                    params.put("id_number", newIdNumber);
                                                }
                                                result = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (userType == 2) {
                // 场馆
                // 联系人、联系电话是否发生了变化
                String newContact = activity.gymContactEdit.getText().toString();
                // Type 2 checks a different set of fields. Contact, phone, venue name, address and
                // traffic info are each required non-empty text, checked in that order, and each
                // has its own failure string (fail_11 to fail_15).
                if (newContact.isEmpty()) {
                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_11));
                } else {
                    if (!newContact.equals(activity.userProfile.getContacts())) {
                        params.put("contacts", newContact);
                    }
                    String newPhone = activity.gymPhoneEdit.getText().toString();
                    // The phone is only checked for being non-empty. It is compared with
                    // getContactPhone as plain text and sent under contact_phone when different.
                    if (newPhone.isEmpty()) {
                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_12));
                    } else {
                        if (!newPhone.equals(activity.userProfile.getContactPhone())) {
                            params.put("contact_phone", newPhone);
                        }

                        // 场馆名称、地址、交通信息是否发生了变化
                        String newName = activity.gymNameEdit.getText().toString();
                        if (newName.isEmpty()) {
                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_13));
                        } else {
                            if (!newName.equals(activity.userProfile.getVenueName())) {
                                params.put("venue_name", newName);
                            }
                            String newAddress = activity.gymAddressEdit.getText().toString();
                            if (newAddress.isEmpty()) {
                                sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_14));
                            } else {
                                if (!newAddress.equals(activity.userProfile.getVenueAddress())) {
                                    params.put("venue_address", newAddress);
                                }
                                String newTraffic = activity.gymTrafficEdit.getText().toString();
                                if (newTraffic.isEmpty()) {
                                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_15));
                                } else {
                                    if (!newTraffic.equals(activity.userProfile.getTrafficHelp())) {
                                        params.put("traffic_help", newTraffic);
                                    }

                                    // 省市区是否发生了变化
                                    if (!activity.provinceIds.contains(activity.selectedProvinceId)) {
                                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                    } else {
                                        if (activity.selectedProvinceId != activity.userProfile.getProvince()) {
                                            params.put("province", String.valueOf(activity.selectedProvinceId));
                                        }
                                        ArrayList<Integer> tempCityIds = activity.cityIdsByProvince.get(activity.selectedProvinceId);
                                        if (tempCityIds == null) {
                                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                        } else if (!tempCityIds.contains(activity.selectedCityId)) {
                                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                        } else {
                                            if (activity.selectedCityId != activity.userProfile.getCity()) {
                                                params.put("city", String.valueOf(activity.selectedCityId));
                                            }
                                            // Counties are looked up by the selected city in
                                            // countyIdsByCity. A city with no entry there is
                                            // rejected even though it passed the city check above.
                                            ArrayList<Integer> tempCountyIds = activity.countyIdsByCity.get(activity.selectedCityId);
                                            if (tempCountyIds == null) {
                                                sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                            } else if (!tempCountyIds.contains(activity.selectedCountyId)) {
                                                sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_6));
                                            } else {
                                                if (activity.selectedCountyId != activity.userProfile.getCounty()) {
                                                    params.put("county", String.valueOf(activity.selectedCountyId));
                                                }

                                                // 运营类型、营业时间
                                                if (!activity.gymTypeIds.contains(activity.selectedGymTypeId)) {
                                                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_16));
                                                } else {
                                                    if (activity.selectedGymTypeId != activity.userProfile.getBusinessType()) {
                                                        params.put("business_type", String.valueOf(activity.selectedGymTypeId));
                                                    }
                                                    // The business hours are free text: only emptiness
                                                    // is checked, then the text is compared with the
                                                    // stored value.
                                                    String newBusinessTime = activity.gymBusinessTimeEdit.getText().toString();
                                                    if (newBusinessTime.isEmpty()) {
                                                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_17));
                                                    } else {
                                                        if (!newBusinessTime.equals(activity.userProfile.getBusinessTime())) {
                                                            params.put("business_time", newBusinessTime);
                                                        }

                                                        // WiFi、停车场、浴室是否免费
                                                        if (activity.freeWifi != activity.userProfile.getFreeWifi()) {
                                                            params.put("free_wifi", String.valueOf(activity.freeWifi));
                                                        }
                                                        if (activity.freeParking != activity.userProfile.getFreeParking()) {
                                                            params.put("free_parking", String.valueOf(activity.freeParking));
                                                        }
                                                        if (activity.freeBath != activity.userProfile.getFreeBath()) {
                                                            params.put("free_bath", String.valueOf(activity.freeBath));
                                                        }

                                                        // 馆简介
                                                        String newSynopsis = activity.gymIntroEdit.getText().toString();
                                                        // The venue introduction is required. An empty one
                                                        // stops the chain before the authentication fields
                                                        // are read.
                                                        if (newSynopsis.isEmpty()) {
                                                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_18));
                                                        } else {
                                                            if (!newSynopsis.equals(activity.userProfile.getVenueSynopsis())) {
                                                                params.put("venue_synopsis", newSynopsis);
                                                            }

                                                            // 认证方式：执照认证或身份证认证
                                                            int authenticationMethod = activity.userProfile.getAuthenticationMethod();
                                                            if (authenticationMethod == 0) {
                                                                // 执照认证
                                                                String newLicenseName = activity.licenseNameEdit.getText().toString();
                                                                // The licence checks return false directly instead
                                                                // of falling through. The outcome matches the other
                                                                // failures: one message, no submission.
                                                                if (newLicenseName.isEmpty()) {
                                                                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_19));
                                                                    return false;
                                                                } else {
                                                                    // The licence name is compared with
                                                                    // getNickNameDisplay and sent under id_name. The
                                                                    // licence number is compared with getIdNumberDisplay
                                                                    // but sent under id_number, the same key the
                                                                    // personal branches use.
                                                                    if (!newLicenseName.equals(activity.userProfile.getNickNameDisplay())) {
                                                                        params.put("id_name", newLicenseName);
                                                                    }
                                                                    String newLicenseNumber = activity.licenseNumEdit.getText().toString();
                                                                    if (newLicenseNumber.isEmpty()) {
                                                                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_20));
                                                                        return false;
                                                                    } else {
                                                                        if (!newLicenseNumber.equals(activity.userProfile.getIdNumberDisplay())) {
                                                                            params.put("id_number", newLicenseNumber);
                                                                        }
                                                                        // The validity period is free text; only emptiness
                                                                        // is checked before the difference test.
                                                                        String newValidity = activity.licenseValidityEdit.getText().toString();
                                                                        if (newValidity.isEmpty()) {
                                                                            sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_21));
                                                                            return false;
                                                                        } else {
                                                                            if (!newValidity.equals(activity.userProfile.getBusinessValidityPeriod())) {
                                                                                params.put("business_validity_period", newValidity);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } else if (authenticationMethod == 1) {
                                                                // 身份证认证
                                                                String newIdCardName = activity.idCardNameEdit.getText().toString();
                                                                // For method 1, the name is compared with
                                                                // getNickNameEdit and the number with getIdNumber,
                                                                // rather than the display getters used for method 0.
                                                                // Both are still sent as id_name and id_number.
                                                                if (newIdCardName.isEmpty()) {
                                                                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_22));
                                                                    return false;
                                                                } else {
                                                                    if (!newIdCardName.equals(activity.userProfile.getNickNameEdit())) {
                                                                        params.put("id_name", newIdCardName);
                                                                    }
                                                                    String newIdCardNumber = activity.idCardNumEdit.getText().toString();
                                                                    if (newIdCardNumber.isEmpty()) {
                                                                        sendStatusMessage(activity.getString(R.string.activity_user_data_submit_fail_23));
                                                                        return false;
                                                                    } else {
                                                                        if (!newIdCardNumber.equals(activity.userProfile.getIdNumber())) {
                                                                            params.put("id_number", newIdCardNumber);
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // Reached after the introduction check for any
                                                            // authentication method, because the licence and
                                                            // ID-card blocks either return false or fall through
                                                            // to here.
                                                            result = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns false for an unknown type, a null or non-empty map, or the first failed check,
        // and true only when a chain ran to its end.
        return result;
    }

    /**
     * Overrides Thread.destroy with the same signature but only clears the activity's submitting
     * flag. It does not stop run, so a request already in progress still completes and saves its
     * result.
     */
    @Deprecated
    public void destroy() {
        activity.submitting = false;
    }

    @Override
    public void run() {
        // A fresh empty map, which meets collectChangedFields's need for a non-null, empty map.
        Map<String, String> submitData = new HashMap<String, String>();
        // A false result has already sent its failure text, or none for an unknown type, so the
        // else branch only clears the flag.
        if (collectChangedFields(submitData)) {
            // The type is read again to pick the files, endpoint and response fields.
            // collectChangedFields returns true only for 0, 1 or 2.
            int userType = activity.userProfile.getAuthenticationType();
            if (userType == 0) {
                // An image is attached only when its path is set, the file exists and the path
                // contains a dot. Otherwise the image is skipped without a message, and the save
                // goes on without it.
                ArrayList<UploadFile> files = new ArrayList<UploadFile>();
                if (activity.coachHeadPath != null && !activity.coachHeadPath.isEmpty()) {
                    File headFile = new File(activity.coachHeadPath);
                    if (headFile != null && headFile.exists()) {
                        // The upload name is a fixed prefix plus the suffix from the last dot in
                        // the whole path. For "/tmp/x.png", the last dot is at index 6 and
                        // substring(6) is ".png", so the part is named head_picture.png. A path
                        // with no dot gives -1 and is skipped. The upper-bound test always holds
                        // once a dot is found.
                        int extensionPos = activity.coachHeadPath.lastIndexOf(".");
                        if (extensionPos >= 0 && extensionPos < activity.coachHeadPath.length()) {
                            String filename = "head_picture" + activity.coachHeadPath.substring(extensionPos);
                            UploadFile tempFile = new UploadFile(filename, headFile);
                            files.add(tempFile);
                        }
                    }
                }
                // The front image is named id_picture plus its own suffix, so the head and front
                // images can go in one request.
                if (activity.frontImagePath != null && !activity.frontImagePath.isEmpty()) {
                    File frontFile = new File(activity.frontImagePath);
                    if (frontFile != null && frontFile.exists()) {
                        int extensionPos = activity.frontImagePath.lastIndexOf(".");
                        if (extensionPos >= 0 && extensionPos < activity.frontImagePath.length()) {
                            String filename = "id_picture" + activity.frontImagePath.substring(extensionPos);
                            UploadFile tempFile = new UploadFile(filename, frontFile);
                            files.add(tempFile);
                        }
                    }
                }
                // A request is sent only if a field changed or an image is pending. Otherwise the
                // no-change text is shown, the flag is cleared, and run returns before the common
                // reset at its end.
                if (submitData.isEmpty() && files.isEmpty()) {
                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_no_changed));
                    activity.submitting = false;
                    return;
                }
                // The account is added after the emptiness test, so it never counts as a change,
                // and it is sent with every request.
                submitData.put("account", activity.userProfile.getAccount());
                // Blocks this thread until the multipart POST returns its body as a string,
                // passing "utf-8" as the charset along with the changed fields and the image
                // parts.
                String result = HttpUtils.postMultipart(submitData, files, "utf-8", "https://www.coach-server.example/SportsOnline/Coach/EditCoachData.php");
                try {
                    // The body has to parse as a JSON object whose status reads as "0" on success.
                    // A body that cannot be parsed, or that lacks any key read below, throws
                    // JSONException, which the catch handles.
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getString("status").equals("0")) {
                        // 成功
                        HashMap<String, String> strParams = new HashMap<String, String>();
                        HashMap<String, Integer> intParams = new HashMap<String, Integer>();
                        // The stored values come from the server's response, not from the form, so
                        // anything the server adjusted is what gets saved.
                        intParams.put("authentication_status", jsonObj.getInt("authentication_status"));
                        strParams.put("nick_name", jsonObj.getString("nick_name"));
                        intParams.put("sex", jsonObj.getInt("sex"));
                        strParams.put("birthday", jsonObj.getString("birthday"));
                        strParams.put("height", jsonObj.getString("height"));
                        strParams.put("weight", jsonObj.getString("weight"));
                        intParams.put("province", jsonObj.getInt("province"));
                        intParams.put("city", jsonObj.getInt("city"));
                        intParams.put("teaching_project", jsonObj.getInt("teach_project"));
                        strParams.put("signature", jsonObj.getString("signature"));
                        intParams.put("education", jsonObj.getInt("education"));
                        strParams.put("school", jsonObj.getString("school"));
                        strParams.put("major", jsonObj.getString("major"));
                        intParams.put("teach_age", jsonObj.getInt("teach_age"));
                        strParams.put("id_number", jsonObj.getString("id_number"));
                        strParams.put("id_picture_url", jsonObj.getString("id_picture_url"));
                        strParams.put("head_pic_url", jsonObj.getString("head_picture_url"));
                        // 处理从业经历列表
                        JSONArray arrExp = jsonObj.getJSONArray("experience_list");
                        intParams.put("experience_count", arrExp.length());
                        for (int index = 0; index < arrExp.length(); ++index) {
                            JSONObject tempExpJson = (JSONObject) arrExp.get(index);
                            strParams.put(String.format("experience_date_%d", index), tempExpJson.getString("experience_list_date"));
                            strParams.put(String.format("experience_content_%d", index), tempExpJson.getString("experience_list_content"));
                        }
                        // saveAll runs only after every key has been read. A missing key throws
                        // before anything is saved, and the stored profile stays as it was.
                        activity.userProfile.saveAll(strParams, intParams);
                        // Pending image paths are cleared only on success. After a refused or
                        // unreadable response, they stay set and the next submit sends the images
                        // again.
                        activity.coachHeadPath = null;
                        activity.frontImagePath = null;
                        // The server's msg text is shown for success and for refusal alike.
                        sendStatusMessage(jsonObj.getString("msg"));
                    } else {
                        // 失败
                        sendStatusMessage(jsonObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Any JSON problem, including a body that is not JSON, is reported with the
                    // generic intent_break text instead of a server message.
                    e.printStackTrace();
                    sendStatusMessage(activity.getString(R.string.intent_break));
                }
            } else if (userType == 1) {
                // Same image handling and response mapping as type 0; only the endpoint differs,
                // so the stored profile keys are the same for both types.
                ArrayList<UploadFile> files = new ArrayList<UploadFile>();
                if (activity.coachHeadPath != null && !activity.coachHeadPath.isEmpty()) {
                    File headFile = new File(activity.coachHeadPath);
                    if (headFile != null && headFile.exists()) {
                        int extensionPos = activity.coachHeadPath.lastIndexOf(".");
                        if (extensionPos >= 0 && extensionPos < activity.coachHeadPath.length()) {
                            String filename = "head_picture" + activity.coachHeadPath.substring(extensionPos);
                            UploadFile tempFile = new UploadFile(filename, headFile);
                            files.add(tempFile);
                        }
                    }
                }
                if (activity.frontImagePath != null && !activity.frontImagePath.isEmpty()) {
                    File frontFile = new File(activity.frontImagePath);
                    if (frontFile != null && frontFile.exists()) {
                        int extensionPos = activity.frontImagePath.lastIndexOf(".");
                        if (extensionPos >= 0 && extensionPos < activity.frontImagePath.length()) {
                            String filename = "id_picture" + activity.frontImagePath.substring(extensionPos);
                            UploadFile tempFile = new UploadFile(filename, frontFile);
                            files.add(tempFile);
                        }
                    }
                }
                // With no changed fields and no pending images, this branch stops without
                // contacting the server, exactly as the type 0 branch does.
                if (submitData.isEmpty() && files.isEmpty()) {
                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_no_changed));
                    activity.submitting = false;
                    return;
                }
                submitData.put("account", activity.userProfile.getAccount());
                // Posts to the EditSparringData endpoint. The response is expected to carry the
                // same keys as the coach response.
                String result = HttpUtils.postMultipart(submitData, files, "utf-8", "https://www.coach-server.example/SportsOnline/Coach/EditSparringData.php");
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getString("status").equals("0")) {
                        // 成功
                        HashMap<String, String> strParams = new HashMap<String, String>();
                        HashMap<String, Integer> intParams = new HashMap<String, Integer>();
                        intParams.put("authentication_status", jsonObj.getInt("authentication_status"));
                        strParams.put("nick_name", jsonObj.getString("nick_name"));
                        intParams.put("sex", jsonObj.getInt("sex"));
                        strParams.put("birthday", jsonObj.getString("birthday"));
                        strParams.put("height", jsonObj.getString("height"));
                        strParams.put("weight", jsonObj.getString("weight"));
                        intParams.put("province", jsonObj.getInt("province"));
                        intParams.put("city", jsonObj.getInt("city"));
                        intParams.put("teaching_project", jsonObj.getInt("teach_project"));
                        strParams.put("signature", jsonObj.getString("signature"));
                        intParams.put("education", jsonObj.getInt("education"));
                        strParams.put("school", jsonObj.getString("school"));
                        strParams.put("major", jsonObj.getString("major"));
                        intParams.put("teach_age", jsonObj.getInt("teach_age"));
                        strParams.put("id_number", jsonObj.getString("id_number"));
                        strParams.put("id_picture_url", jsonObj.getString("id_picture_url"));
                        strParams.put("head_pic_url", jsonObj.getString("head_picture_url"));
                        // 处理从业经历列表
                        JSONArray arrExp = jsonObj.getJSONArray("experience_list");
                        intParams.put("experience_count", arrExp.length());
                        for (int index = 0; index < arrExp.length(); ++index) {
                            JSONObject tempExpJson = (JSONObject) arrExp.get(index);
                            strParams.put(String.format("experience_date_%d", index), tempExpJson.getString("experience_list_date"));
                            strParams.put(String.format("experience_content_%d", index), tempExpJson.getString("experience_list_content"));
                        }
                        // Saved only after all reads succeed; the image paths are then cleared so
                        // they are not uploaded again.
                        activity.userProfile.saveAll(strParams, intParams);
                        activity.coachHeadPath = null;
                        activity.frontImagePath = null;
                        sendStatusMessage(jsonObj.getString("msg"));
                    } else {
                        // 失败
                        sendStatusMessage(jsonObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendStatusMessage(activity.getString(R.string.intent_break));
                }
            } else if (userType == 2) {
                // Type 2 uploads only the front image. No head image is attached even when
                // coachHeadPath is set, although both paths are cleared on success.
                ArrayList<UploadFile> files = new ArrayList<UploadFile>();
                if (activity.frontImagePath != null && !activity.frontImagePath.isEmpty()) {
                    File frontFile = new File(activity.frontImagePath);
                    if (frontFile != null && frontFile.exists()) {
                        int extensionPos = activity.frontImagePath.lastIndexOf(".");
                        if (extensionPos >= 0 && extensionPos < activity.frontImagePath.length()) {
                            String filename = "id_picture" + activity.frontImagePath.substring(extensionPos);
                            UploadFile tempFile = new UploadFile(filename, frontFile);
                            files.add(tempFile);
                        }
                    }
                }
                if (submitData.isEmpty() && files.isEmpty()) {
                    sendStatusMessage(activity.getString(R.string.activity_user_data_submit_no_changed));
                    activity.submitting = false;
                    return;
                }
                submitData.put("account", activity.userProfile.getAccount());
                // Posts to the EditVenueData endpoint. The response carries location down to
                // county, the business fields and the amenity flags, all saved from the server's
                // values.
                String result = HttpUtils.postMultipart(submitData, files, "utf-8", "https://www.coach-server.example/SportsOnline/Coach/EditVenueData.php");
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getString("status").equals("0")) {
                        // 成功
                        HashMap<String, String> strParams = new HashMap<String, String>();
                        HashMap<String, Integer> intParams = new HashMap<String, Integer>();
                        intParams.put("authentication_status", jsonObj.getInt("authentication_status"));
                        strParams.put("contacts", jsonObj.getString("contacts"));
                        strParams.put("contact_phone", jsonObj.getString("contact_phone"));
                        strParams.put("venue_name", jsonObj.getString("venue_name"));
                        strParams.put("venue_address", jsonObj.getString("venue_address"));
                        strParams.put("traffic_help", jsonObj.getString("traffic_help"));
                        intParams.put("province", jsonObj.getInt("province"));
                        intParams.put("city", jsonObj.getInt("city"));
                        intParams.put("county", jsonObj.getInt("county"));
                        intParams.put("business_type", jsonObj.getInt("business_type"));
                        strParams.put("business_time", jsonObj.getString("business_time"));
                        intParams.put("free_wifi", jsonObj.getInt("free_wifi"));
                        intParams.put("free_parking", jsonObj.getInt("free_parking"));
                        intParams.put("free_bath", jsonObj.getInt("free_bath"));
                        strParams.put("venue_synopsis", jsonObj.getString("venue_synopsis"));
                        // The authentication method echoed by the server is saved and decides
                        // whether a validity period is read. For method 0, the response must
                        // include business_validity_period, or the JSONException abandons the
                        // whole save.
                        int authenticationMethod = jsonObj.getInt("authentication_method");
                        intParams.put("authentication_method", authenticationMethod);
                        // The credential name comes back as id_name but is stored under nick_name.
                        strParams.put("nick_name", jsonObj.getString("id_name"));
                        strParams.put("id_number", jsonObj.getString("id_number"));
                        strParams.put("id_picture_url", jsonObj.getString("id_picture_url"));
                        if (authenticationMethod == 0) {
                            strParams.put("business_validity_period", jsonObj.getString("business_validity_period"));
                        }
                        // Nothing read from this response is saved unless every read above
                        // succeeded.
                        activity.userProfile.saveAll(strParams, intParams);
                        activity.coachHeadPath = null;
                        activity.frontImagePath = null;
                        sendStatusMessage(jsonObj.getString("msg"));
                    } else {
                        // 失败
                        sendStatusMessage(jsonObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendStatusMessage(activity.getString(R.string.intent_break));
                }
            }

            // Common end of a submit that reached the server, whether it succeeded, was refused or
            // returned unreadable JSON. It resets the flag the activity shares with this thread.
            activity.submitting = false;
        } else {
            // 校验未通过，直接退出
            activity.submitting = false;
        }
    }

}
