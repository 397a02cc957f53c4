/*
 * Collects a name and ID card number and starts face collection. onAfterInit parses the JSON
 * "params" extra into a request and prefills or locks the fields. The start button is enabled only
 * when both fields are filled and the agreement is checked. A click checks camera permission, then
 * shows the loading dialog and runs FaceCollectTask on a single-thread executor. Results come back
 * through the handler on the main thread, which dismisses the dialog and may set a result and
 * finish; the guide screen reads RESULT_OK or 2.
 */
package com.unionpay.tsmservice.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.common.request.RequestRealNameAuthentication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RealNameAuthActivity extends BaseHeaderActivity {

    public TextView faceAgreementView;

    public EditText userNameEdit, idCardEdit;

    public Button startButton;

    public CheckBox agreementCheckBox;

    /**
     * Parsed from the "params" extra in onAfterInit; it stays null if parsing fails, and then the
     * screen closes.
     */
    public RequestRealNameAuthentication request;

    // Handles the results posted by the face collection task
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 1 sets RESULT_OK and finishes. Code 2 only dismisses the loading dialog. Code
            // -1 shows the message in obj and stays open. Code 3 shows the message, sets result 2
            // and finishes. Any other code returns false and is left unhandled.
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    setResult(RESULT_OK);
                    RealNameAuthActivity.this.finish();
                    return true;
                case 2:
                    dismissLoadingDialog();
                    return true;
                case -1:
                    dismissLoadingDialog();
                    showToast((String) msg.obj);
                    return true;
                case 3:
                    dismissLoadingDialog();
                    showToast((String) msg.obj);
                    setResult(2);
                    RealNameAuthActivity.this.finish();
                    return true;
                default:
                    return false;
            }
        }
    });

    /**
     * One thread runs the collection tasks one at a time, so repeated taps queue up instead of
     * running in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Lets tasks report through the activity's handler. The message is queued on the looper the
     * handler was built on, which is the main one because the field is set while the activity is
     * constructed.
     */
    public static void sendHandlerMessage(RealNameAuthActivity activity, int what, String obj) {
        Message message = activity.handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        activity.handler.sendMessage(message);
    }

    public final boolean isCancelledResp(@Nullable Bundle bundle) {
        if (bundle == null) { return false; }
        // Compares the "resp" string ignoring case; a null bundle or a missing key gives false.
        return "1003".equalsIgnoreCase(bundle.getString("resp"));
    }

    public final boolean isSuccessResp(@Nullable Bundle bundle) {
        if (bundle == null) { return false; }
        return "0000".equalsIgnoreCase(bundle.getString("resp"));
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.real_name_authentication);
    }

    @Override
    public void initViews() {
        userNameEdit = findView(R.id.et_user_name);
        idCardEdit = findView(R.id.et_id_card);
        startButton = findView(R.id.btn_start_face_collect);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission();
            }
        });
        agreementCheckBox = findView(R.id.cb_agreement);
        agreementCheckBox.setOnCheckedChangeListener(checkListener);
        faceAgreementView = findView(R.id.tv_face_auth_agreement);
        faceAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAgreementActivity();
            }
        });
    }

    @Override
    public void onAfterInit() {
        try {
            request = (RequestRealNameAuthentication) UPTsmUtils.fromJson(getIntent().getStringExtra("params"),
                    RequestRealNameAuthentication.class);
        } catch (Exception e) {
            UPTsmSensorsDataUtils.trackTsmDevException(e);
            e.printStackTrace();
        }
        if (request == null) {
            UPTsmSensorsDataUtils.trackTsmDevData("faceAuthInvalidData");
            showToast(getString(R.string.parameter_passed_error));
            finish();
        } else {
            // Null values become empty and other values are trimmed, so a value of only whitespace
            // counts as absent.
            String userName = request.getUserName() == null ? "" : request.getUserName().trim();
            String idCard = request.getIDCard() == null ? "" : request.getIDCard().trim();
            // A supplied name locks the name field. If the ID is supplied too, both fields are
            // locked and the early return skips the text watcher, so only the checkbox then
            // enables the button.
            if (!TextUtils.isEmpty(userName)) {
                userNameEdit.setText(userName);
                // Multi-line lets a long prefilled value wrap inside the disabled field.
                userNameEdit.setSingleLine(false);
                userNameEdit.setEnabled(false);
                if (!TextUtils.isEmpty(idCard)) {
                    idCardEdit.setText(idCard);
                    idCardEdit.setSingleLine(false);
                    idCardEdit.setEnabled(false);
                    return;
                } else {
                    // Only the ID is editable here; it is capped at 18 characters and watched
                    // below.
                    InputFilter[] filters = new InputFilter[] {
                            new InputFilter.LengthFilter(18)};
                    idCardEdit.setFilters(filters);
                }
            } else {
                // With no name, both fields stay editable and are watched, even if an ID was
                // supplied, and the ID is capped at 18 characters.
                userNameEdit.addTextChangedListener(inputWatcher);
                InputFilter[] filters = new InputFilter[] {
                        new InputFilter.LengthFilter(18)};
                idCardEdit.setFilters(filters);
            }
            idCardEdit.addTextChangedListener(inputWatcher);
        }
    }

    public final void checkCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // Request code 1 links this request to onRequestPermissionsResult; if permission is
        // already granted, collection starts at once.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.CAMERA},
                    1);
        } else {
            showLoadingDialog();
            executor.execute(new FaceCollectTask(this));
        }
    }

    public final void startAgreementActivity() {
        Intent intent = new Intent(this, RealNameAgreementActivity.class);
        startActivity(intent);
    }

    /**
     * Tries the app's own details page first, then the general application settings, and shows a
     * toast if neither can be resolved.
     */
    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getPackageManager()) == null) {
                showToast(getString(R.string.application_list_error));
                return;
            }
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty result counts as a denial. The dialog then offers to open the app settings,
            // and cancel just closes it.
            if (permissions.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                String cancelText = getString(R.string.cancel);
                String confirmText = getString(R.string.go_to_open);
                String title = getString(R.string.no_camera_permission_alert);
                ConfirmListener confirmListener = new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openAppSettings();
                    }
                };
                DialogConfig dialogConfig = new DialogConfig();
                dialogConfig.title = title;
                dialogConfig.confirmListener = confirmListener;
                dialogConfig.cancelText = cancelText;
                dialogConfig.confirmText = confirmText;
                showCommonDialog(dialogConfig);
            } else {
                // Granted: this is the same start path as a click when permission is already held.
                showLoadingDialog();
                executor.execute(new FaceCollectTask(this));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running collection task and drops queued ones, so none of them
        // outlive the activity.
        executor.shutdownNow();
    }

    public final CompoundButton.OnCheckedChangeListener checkListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // The state is checked again on each toggle, so the button follows the
                    // checkbox.
                    updateSubmitState(RealNameAuthActivity.this);
                }
            };

    public final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState(RealNameAuthActivity.this);
        }
    };

    public static void updateSubmitState(RealNameAuthActivity activity) {
        // Enabled only when both trimmed fields are non-empty and the agreement is checked; an ID
        // of only spaces, for example, keeps it disabled.
        activity.startButton.setEnabled(!TextUtils.isEmpty(activity.idCardEdit.getText().toString().trim()) &&
                !TextUtils.isEmpty(activity.userNameEdit.getText().toString().trim()) &&
                activity.agreementCheckBox.isChecked());
    }

}
