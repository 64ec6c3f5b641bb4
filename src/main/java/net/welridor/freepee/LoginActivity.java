/*
 * Uses one button to drive a CredentialHelper. If a user is already signed in, the helper is
 * marked for sign-out and the button reads sign out. Otherwise a tap marks the helper for sign-in
 * and sets MainActivity's flag before connecting. Activity and permission results are passed on to
 * the helper.
 */
package net.welridor.freepee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Signs the user in, or out when signed in, through a CredentialHelper.
 */
public class LoginActivity extends AppCompatActivity {
	CredentialHelper credentialHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		credentialHelper = new CredentialHelper(this);
		Button b_login = (Button) findViewById(R.id.b_login);
		if (User.isLoggedIn()) {
			// This is decided once at creation, so a tap here connects without setting login.
			credentialHelper.logout = true;
			b_login.setText(R.string.sign_out);
		}
		b_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!credentialHelper.logout) {
					MainActivity.loginButtonClicked = true;
					credentialHelper.login = true;
				}
				credentialHelper.connect();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		credentialHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		credentialHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
