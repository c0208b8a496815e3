/*
 * Builds a bare Activity under Robolectric, themes it full screen and loads the default login
 * layout. It then finds each input, button and link by id and gives it a hint or label from the
 * string resources. Finally it prints each view's resource entry name with its text, so the
 * screen's content can be read from the test output; nothing is asserted.
 */
package com.calmefen.qnss;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What a game does with the library: a full-screen login screen, its views found by R.id and given R's texts. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenExample {
    @Test
    public void showLoginScreen() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Activity activity = controller.get();
        // The theme is set before setup() so that it is already in place when the activity is
        // created and its window is styled.
        activity.setTheme(R.style.QSGame_Theme_FullScreen);
        controller.setup();
        activity.setContentView(R.layout.qs_default_login_view);

        EditText user = activity.findViewById(R.id.qs_defaultlogin_et_user);
        user.setHint(R.string.qs_enter_username);
        EditText password = activity.findViewById(R.id.qs_defaultlogin_et_pwd);
        password.setHint(R.string.qs_enter_pwd);
        Button login = activity.findViewById(R.id.qs_defaultlogin_bt_login);
        login.setText(R.string.qs_login);
        Button quickLogin = activity.findViewById(R.id.qs_defaultlogin_bt_fastlogin);
        quickLogin.setText(R.string.qs_str_quicklogin);
        Button phoneLogin = activity.findViewById(R.id.qs_defaultlogin_bt_phonelogin);
        phoneLogin.setText(R.string.qs_phone_login);
        TextView forgotPassword = activity.findViewById(R.id.qs_defaultlogin_tv_forgetpwd);
        forgotPassword.setText(R.string.qs_forget_pwd);
        TextView register = activity.findViewById(R.id.qs_defaultlogin_tv_register);
        register.setText(R.string.qs_register_new_account);

        for (TextView view : new TextView[] {user, password, login, quickLogin, phoneLogin, forgotPassword, register}) {
            String name = activity.getResources().getResourceEntryName(view.getId());
            // The edit texts get only a hint, so their empty text falls back to "(hint) " plus the
            // hint; the user field, for example, prints as "qs_defaultlogin_et_user: (hint) "
            // followed by its hint text.
            CharSequence text = view.getText().length() > 0 ? view.getText() : "(hint) " + view.getHint();
            System.out.println(name + ": " + text);
        }
    }
}
