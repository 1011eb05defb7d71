/*
 * Collects the inputs for a face-reading request: sex, birth date and extra remarks, each chosen
 * on its own screen. onViewClick starts each picker for a result and passes the current value in
 * the intent. onActivityResult stores the returned value and updates the matching label. The top
 * submit opens the order summary without passing any of these fields.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/**
 * 功能描述：提交相面数据
 */
public class DivinationInputFaceActivity extends DivinationBaseActivity {

    /**
     * Last values returned by the picker screens; null until a picker reports back.
     */
    private String birthDate = null;
    private String sex = null;
    private String remarks = null;
    private Uri imageUri = null;
    public View.OnClickListener clickListener = new InputFaceClickListener(this);


    @Override
    protected final void setupViews() {
        super.setupViews();
        TextView topTxtName = (TextView) findViewById(R.id.ib_divination_top_text);
        topTxtName.setText("大师看相");

        View viewBack = findViewById(R.id.ib_divination_top_back);
        viewBack.setOnClickListener(this.clickListener);
        View imageButton = findViewById(R.id.ib_divination_top_submit);
        imageButton.setOnClickListener(this.clickListener);
        View intactSex = findViewById(R.id.rl_inputface_sex);
        intactSex.setOnClickListener(this.clickListener);
        View datebirth = findViewById(R.id.rl_inputface_datebirth);
        datebirth.setOnClickListener(this.clickListener);
        View otherquest = findViewById(R.id.tv_divination_inputface_otherquest);
        otherquest.setOnClickListener(this.clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each block needs both the request code and its matching result code, so a picker closed
        // with any other result leaves its field as it was.
        if (requestCode == DivinationKeys.requestSex && resultCode == DivinationKeys.resultSex) {
            TextView sexView = (TextView) findViewById(R.id.tv_divination_inputface_sex);
            // The field takes the returned value even when it is empty, but the label changes only
            // for a non-empty value, so the label can keep older text than the field.
            sex = data.getStringExtra(DivinationKeys.sexParamKey);
            if (!CommonUtils.isEmpty((Object) sex)) {
                sexView.setText(sex);
            }
        }
        if (requestCode == DivinationKeys.requestBirthDate && resultCode == DivinationKeys.resultBirthDate) {
            TextView birthDateView = (TextView) findViewById(R.id.tv_divination_inputface_placedate);
            birthDate = data.getStringExtra(DivinationKeys.birthDateParamKey);
            if (!CommonUtils.isEmpty((Object) birthDate)) {
                birthDateView.setText(birthDate);
            }
        }
        if (requestCode == DivinationKeys.requestRemarks && resultCode == DivinationKeys.resultRemarks) {
            TextView remarksView = (TextView) findViewById(R.id.tv_divination_inputface_otherquest);
            remarks = data.getStringExtra(DivinationKeys.remarksParamKey);
            if (!CommonUtils.isEmpty((Object) remarks)) {
                remarksView.setText(remarks);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divination_input_face_layout);
        setupViews();
    }

    public void onViewClick(View view) {
        Intent intent;
        int id = view.getId();
        switch (id) {
            case R.id.ib_divination_top_back:
                this.simpleFinish();
                break;
            case R.id.ib_divination_top_submit:
                // Opens the summary with no entry-way extra, so the edit button is hidden there.
                this.simpleStartActivity(DivinationFaceOrderinfoActivity.class);
                break;
            case R.id.rl_inputface_sex:
                intent = new Intent();
                // Sent under the same key that onActivityResult reads the answer from; null before
                // the first pick.
                intent.putExtra(DivinationKeys.sexParamKey, sex);
                this.simpleStartActivityForResult(DivinationSSexActivity.class, DivinationKeys.requestSex, intent);
                break;
            case R.id.rl_inputface_datebirth:
                intent = new Intent();
                intent.putExtra(DivinationKeys.birthDateParamKey, birthDate);
                this.simpleStartActivityForResult(DivinationSBirthDateActivity.class, DivinationKeys.requestBirthDate, intent);
                break;
            case R.id.tv_divination_inputface_otherquest:
                intent = new Intent();
                intent.putExtra(DivinationKeys.remarksParamKey, remarks);
                this.simpleStartActivityForResult(DivinationInputRemarksActivity.class, DivinationKeys.requestRemarks, intent);
                break;
        }
    }



}
