/*
 * Lets a coach set two course prices, shown in oneToOneInput and oneToTwoInput. onCreate loads the
 * stored prices into both inputs. startSave reads the inputs into feeOneToOne and feeOneToTwo,
 * runs validatePrices, and only on success marks saving and starts SetTeachPriceThread.
 */
package com.bravivia.sportsonlinecoach;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SetTeachPriceActivity extends Activity {

	SetTeachPriceHandler handler = new SetTeachPriceHandler(this);
	UserDataStore coachInfo = null;

	String feeOneToOne = "";
	String feeOneToTwo = "";

	private final int typeOne = 2;
	private final int typeTwo = 1;

	EditText oneToOneInput = null;
	EditText oneToTwoInput = null;

	boolean saving = false;

	/**
	 * Checks in order: at most one change per calendar month, both fields filled, each a number
	 * with no more than two decimals, each above 0, and for authentication types 0 and 1 each at
	 * most 2000; other types get no upper limit. A parse failure shows the format toast. Returns
	 * true only if a price also differs textually from the stored one, so "100" against a stored
	 * "100.0" counts as a change, while an unchanged pair returns false with no toast.
	 */
	private boolean validatePrices() {
		boolean legal = false;
		// 获取上一次保存的月份
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String date = sdf.format(new Date());
		// The stored date is compared in yyyy-MM form, so any earlier save in the current month
		// blocks another.
		if (date.equals(coachInfo.getChangePriceDate())) {
			// 单月只能修改一次
			Toast.makeText(this, this.getResources().getString(R.string.activity_set_price_err_1), Toast.LENGTH_SHORT)
					.show();
			;
		} else if (this.feeOneToOne.equals("") || this.feeOneToTwo.equals("")) {
			// 价格必须填写
			Toast.makeText(this, this.getResources().getString(R.string.activity_set_price_err_2), Toast.LENGTH_SHORT)
					.show();
			;
		} else {
			double oneToOne = 0.0;
			double oneToTwo = 0.0;

			try {

				oneToOne = Double.valueOf(this.feeOneToOne);
				oneToTwo = Double.valueOf(this.feeOneToTwo);
				// US symbols keep '.' as the separator, so the formatted text parses back with
				// Double.valueOf.
				final DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
				formatter.setRoundingMode(RoundingMode.DOWN);
				String strOneToOne = formatter.format(oneToOne);
				String strOneToTwo = formatter.format(oneToTwo);

				double doubleOneToOne = Double.valueOf(strOneToOne);
				double doubleOneToTwo = Double.valueOf(strOneToTwo);
				// Truncating to two places and comparing detects extra decimals: 12.345 formats as
				// 12.34, which is smaller, so it is rejected, while 12.3 stays 12.3 and passes.
				if (doubleOneToOne - oneToOne < 0 || doubleOneToTwo - oneToTwo < 0) {
					Toast.makeText(
							this,
							String.format(this.getResources().getString(R.string.activity_withdrawal_decimal),
									2), Toast.LENGTH_LONG).show();

					return legal;
				}

				if (oneToOne <= 0 || oneToTwo <= 0) {
					// 月售课价格不能为0
					Toast.makeText(this, this.getResources().getString(R.string.activity_set_price_err_3),
							Toast.LENGTH_SHORT).show();
					return legal;
				} else {
					int type = coachInfo.getAuthenticationType();

					if (type == 0) {
						if (oneToOne > 2000.0 || oneToTwo > 2000.0) {
							// 价格不能超过2000
							Toast.makeText(this, this.getResources().getString(R.string.activity_set_price_err_4),
									Toast.LENGTH_SHORT).show();

							return legal;
						}
					} else if (type == 1) {
						if (oneToOne > 2000.0 || oneToTwo > 2000.0) {
							// 价格不能超过2000
							Toast.makeText(this, this.getResources().getString(R.string.activity_set_price_err_4),
									Toast.LENGTH_SHORT).show();

							return legal;
						}
					}
				}
			} catch (Exception exception) {
				// 格式错误
				exception.printStackTrace();
				Toast.makeText(this, this.getResources().getString(R.string.activity_withdrawal_wrong_format),
						Toast.LENGTH_LONG).show();
				return legal;
			}
			final String oneToOneCurrent = coachInfo.getPrice1v1();
			// 价格没有修改
			final String oneToTwoCurrent = coachInfo.getPrice1v2();
			if (!feeOneToOne.equals(oneToOneCurrent) || !feeOneToTwo.equals(oneToTwoCurrent)) {
				legal = true;
			}

		}
		return legal;
	}

	/**
	 * Ignored while saving is true; the fee fields are refreshed from the inputs before each
	 * validation.
	 */
	final void startSave() {
		if (saving) {
			return;
		}
		this.feeOneToOne = this.oneToOneInput.getText().toString();
		this.feeOneToTwo = this.oneToTwoInput.getText().toString();

		// Step 1 Check if the input is legal
		if (this.validatePrices()) {
			saving = true;
			new SetTeachPriceThread(this).start();
		}

	}

	/**
	 * Loads the prices of different course settings, and fills them into the
	 * corresponding Views.
	 * 
	 * 
	 */
	final void loadPrices() {
		feeOneToOne = coachInfo.getPrice1v1();
		feeOneToTwo = coachInfo.getPrice1v2();
		
		oneToOneInput.setText(feeOneToOne);
		oneToTwoInput.setText(feeOneToTwo);

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_teach_price);
		coachInfo = new UserDataStore(this);
		saving = false;
		final ActionBar actionBar = getActionBar();
		actionBar.hide();

		final Button closeButton = this.findViewById(R.id.btn_set_teach_price_return);
		final Button saveButton = this.findViewById(R.id.btn_set_teach_price_save);
		oneToOneInput = this.findViewById(R.id.ed_set_teach_price_1to1);
		oneToTwoInput = this.findViewById(R.id.ed_set_teach_price_1to2);

		TextView tipText = this.findViewById(R.id.tv_set_teach_price_tip);
		tipText.setText(String.format(this.getResources().getString(R.string.activity_set_teach_price_tip),
				1));
		this.loadPrices();

		closeButton.setOnClickListener(new PriceSaveClickListener(this));
		saveButton.setOnClickListener(new PriceSubmitListener(this));

	}

}
