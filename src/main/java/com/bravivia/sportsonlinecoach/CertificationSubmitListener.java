/*
 * Submit handler for the coach certification form. It checks each field in a fixed order and shows
 * a long toast for the first one that is missing or invalid. Only when every check passes does it
 * set pendingCommit and start a CoachCertificationTask. While pendingCommit is true, further
 * clicks do nothing, which keeps a second task from starting.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class CertificationSubmitListener implements View.OnClickListener {
    final NextCoachCertificationActivity activity;

    CertificationSubmitListener(NextCoachCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.pendingCommit) {
            if (this.activity.nameEdit.getText().toString().isEmpty()) {
                Toast.makeText(this.activity, "请输入姓名", Toast.LENGTH_LONG).show();
            } else if (this.activity.selectedSex >= 0 && this.activity.selectedSex <= 1) {
                if (this.activity.birthText.getText().toString().isEmpty()) {
                    Toast.makeText(this.activity, "请选择生日", Toast.LENGTH_LONG).show();
                } else if (this.activity.heightText.getText().toString().isEmpty()) {
                    Toast.makeText(this.activity, "请选择身高", Toast.LENGTH_LONG).show();
                } else if (this.activity.weightText.getText().toString().isEmpty()) {
                    Toast.makeText(this.activity, "请选择体重", Toast.LENGTH_LONG).show();
                } else if (!this.activity.provinceIds.contains(this.activity.selectedProvince)) {
                    Toast.makeText(this.activity, "请选择城市", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<Integer> cityIds = (ArrayList) this.activity.cityIdsByProvince.get(this.activity.selectedProvince);
                    if (cityIds != null && cityIds.contains(this.activity.selectedCity)) {
                        if (!this.activity.teachingProjectIds.contains(this.activity.selectedTeachingProject)) {
                            Toast.makeText(this.activity, "请选择教学项目", Toast.LENGTH_LONG).show();
                        } else if (this.activity.idNumberEdit.getText().toString().isEmpty()) {
                            Toast.makeText(this.activity, "请输入身份证号码", Toast.LENGTH_LONG).show();
                        } else if (this.activity.idPicturePath != null && !this.activity.idPicturePath.isEmpty()) {
                            File idPicture = new File(this.activity.idPicturePath);
                            if (idPicture != null && idPicture.exists()) {
                                // Set before the task starts so that a quick second tap cannot
                                // launch another submission.
                                this.activity.pendingCommit = true;
                                (new CoachCertificationTask(this.activity)).start();
                            } else {
                                Toast.makeText(this.activity, "请上传身份证正面", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this.activity, "请上传身份证正面", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this.activity, "请选择城市", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(this.activity, "请选择性别", Toast.LENGTH_LONG).show();
            }
        }

    }
}
