package com.nortavel.nssgg.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nortavel.social.R;

/**
 * The operator page of the main page's menu: the mobile operator's title and instructions.
 */
public class OperatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can find the instruction view; title and text
		// are fixed resources.
		setContentView(R.layout.operator);
		setTitle(R.string.mainpage_group_operator_title);
		TextView instruction = (TextView) findViewById(R.id.operator_instruction);
		instruction.setText(R.string.mainpage_group_operator_instruction);
	}
}
