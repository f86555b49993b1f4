/*
 * Feedback form: the back and send header buttons each get their own listener class, and
 * submitFeedback posts the typed text as a form. The text goes in whole as the spec[c] body and,
 * cut to its first five characters, into the ti title. FeedBackCallback handles the reply.
 */
package com.calsabex.cypd.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.util.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

	private ImageView backButton;
	private TextView submitButton;
	private EditText feedbackInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();

		bindViews();
		setupListeners();
	}

	private void bindViews() {
		this.backButton = (ImageView) findViewById(R.id.common_back_button);
		this.submitButton = (TextView) findViewById(R.id.common_header_send);
		this.feedbackInput = (EditText) findViewById(R.id.et_feedback_input);
	}

	private void setupListeners() {

		this.backButton.setOnClickListener(new FeedBackBackClickListener(this));
		this.submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
	}

	final void submitFeedback() {
		Map<String, String> params = new HashMap();
		String content = this.feedbackInput.getText().toString().trim();
		// Text longer than five characters is cut to five, so "Slow loading today" gives the title
		// "Directory反馈-Slow " with its trailing space; empty text leaves only the prefix.
		String title = (content.length() > 5) ? content.substring(0, 5) : content;
		title = "Directory反馈-" + title;
		params.put("ti", title);
		params.put("spec[c]", content);
		com.zhy.http.okhttp.OkHttpUtils.post()
		.addHeader("X-API-KEY", "YOUR_API_KEY")
		.url("http://api.directory.example/posts/androiddirectory").params(params)
		.build().execute(new FeedBackCallback(this));
	}

}
