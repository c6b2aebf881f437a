/*
 * Screen that shows fixed publisher contact details (mail, website and address) as plain text in
 * three views from contact_us, with a back control that closes it.
 */
package com.media.tamilnews.tamilnews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class PublisherContact extends Activity {

	TextView gmail,website,address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);
		gmail=findViewById(R.id.gmail);
		website=findViewById(R.id.website);
		address=findViewById(R.id.address);
		gmail.setText("publisher@example.com");
		website.setText("https://publisher.example/home");
		address.setText("1 Example Street, Example City -000000");
		// Back only finishes this activity and returns to whatever screen launched it, with no
		// result set.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
