/*
 * Runs the withdrawal button. It parses the typed amount and rejects it with a toast if it has
 * more than two decimals, exceeds 10000 per transfer, exceeds the activity's defaultBalance, or no
 * transfers remain. Otherwise it uses up one transfer and opens a full-window payment-password
 * popup stored on the activity. The keyboard, dot, keypad and centring listeners it wires up all
 * take this object as owner to reach the activity.
 */
package com.bravivia.sportsonlinecoach;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class WithdrawClickListener implements View.OnClickListener {

    final WithDrawalActivity activity;
    private final EditText amountEdit;
    private final TextView infoView;

    WithdrawClickListener(WithDrawalActivity activity, EditText amountEdit, TextView infoView) {
        this.activity = activity;
        this.amountEdit = amountEdit;
        this.infoView = infoView;
    }

    @Override
    public void onClick(View view) {
        // A parse failure, for example empty or non-numeric text, lands in the catch and shows the
        // wrong-format toast; any other exception thrown in this block does too.
        try
        {
            double amount = Double.valueOf(amountEdit.getText().toString());
            // Locale.US symbols keep the decimal separator a dot, so the formatted text parses
            // back with Double.valueOf in any device locale.
            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            df.setRoundingMode(RoundingMode.DOWN);
            // Rounding down to two places exposes extra digits. 12.345 formats as 12.34, and 12.34
            // - 12.345 < 0 shows the decimal message; 12.34 formats unchanged, the difference is
            // 0, and it passes.
            if (Double.valueOf(df.format(amount)) - amount < 0) {
                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.activity_withdrawal_decimal), 2), Toast.LENGTH_LONG).show();
            }
            //这里的10000为转帐的单笔限额
            else if (amount - 10000 > 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.activity_withdrawal_single_limit), Toast.LENGTH_LONG).show();
            }
            //这里的defaultBalance为转帐的单个账户额度
            else if (amount > activity.defaultBalance) {
                Toast.makeText(activity, activity.getResources().getString(R.string.activity_withdrawal_limit), Toast.LENGTH_LONG).show();
            }
            else if (activity.remainingTransfers <= 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.activity_withdrawal_get_times), Toast.LENGTH_LONG).show();
            } else {
                // The count drops as soon as the popup opens, before any password is confirmed.
                activity.remainingTransfers = activity.remainingTransfers - 1;
                infoView.setText(String.format("每笔限额%d.0元,本日还可以转出%d次", 10000, activity.remainingTransfers));
                LinearLayout viewPayPassword = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_pay_password, null);
                // Match-parent on both axes makes the popup cover the whole window; setting it
                // focusable lets the password field inside receive keyboard input.
                activity.popupWindow = new PopupWindow(viewPayPassword, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activity.popupWindow.setFocusable(true);
                // On older platform versions, a non-null background is what lets a PopupWindow
                // react to outside touches and the back key.
                activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                activity.popupWindow.showAtLocation(viewPayPassword, Gravity.TOP, 0, 0);
                final Button buttonPayCancel = viewPayPassword.findViewById(R.id.btn_pay_cancel);
                final Button buttonPayConfirm = viewPayPassword.findViewById(R.id.btn_pay_confirm);
                final EditText editTextPayPassword = viewPayPassword.findViewById(R.id.editText1);
                final LinearLayout linearLayoutPassword = viewPayPassword.findViewById(R.id.linearLayout1);
                final ImageView[] imagesPassword = new ImageView[]{
                        viewPayPassword.findViewById(R.id.img_password1),
                        viewPayPassword.findViewById(R.id.img_password2),
                        viewPayPassword.findViewById(R.id.img_password3),
                        viewPayPassword.findViewById(R.id.img_password4),
                        viewPayPassword.findViewById(R.id.img_password5),
                        viewPayPassword.findViewById(R.id.img_password6)
                };
                //在显示PopupWindow的时候，先将密码点全部隐藏
                imagesPassword[0].setVisibility(View.INVISIBLE);
                imagesPassword[1].setVisibility(View.INVISIBLE);
                imagesPassword[2].setVisibility(View.INVISIBLE);
                imagesPassword[3].setVisibility(View.INVISIBLE);
                imagesPassword[4].setVisibility(View.INVISIBLE);
                imagesPassword[5].setVisibility(View.INVISIBLE);


                //点击密码框的时候，软键盘会弹出来
                editTextPayPassword.setOnClickListener(new ShowKeyboardListener(this, editTextPayPassword));

                //实时显示密码点
                editTextPayPassword.addTextChangedListener(new PasswordDotsWatcher(this, editTextPayPassword, imagesPassword));

                //密码键盘的按键事件
                View.OnTouchListener listener = new KeypadTouchListener(this, buttonPayCancel, buttonPayConfirm, editTextPayPassword);
                // One touch listener instance serves both buttons and tells them apart by
                // identity.
                buttonPayCancel.setOnTouchListener(listener);
                buttonPayConfirm.setOnTouchListener(listener);

                // Registered on the popup content's own view tree, so the centring runs on each
                // layout pass of that content, including the ones caused by the keyboard opening
                // or closing.
                ViewTreeObserver vto = viewPayPassword.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new PopupLayoutListener(this, linearLayoutPassword));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.activity_withdrawal_wrong_format), Toast.LENGTH_LONG).show();
        }

    }
}
