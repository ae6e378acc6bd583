/*
 * Stand-in for the sign-in service; sign-in services are not rebuilt. A dialog asks to sign in
 * with a local account, whose member id is kept in the app's preferences; each sign-in hands back
 * that id and a new token.
 */
package com.landerex.es.standin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.UUID;

public class SignIn {

    public interface Callback {
        void onSignedIn(String memberId, String accessToken);

        void onCancel();
    }

    public static void signIn(Context context, final Callback callback) {
        final SharedPreferences account = context.getSharedPreferences("LocalAccount", Context.MODE_PRIVATE);
        new AlertDialog.Builder(context)
                .setMessage("Sign in with the local account?")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String memberId = account.getString("memberId", null);
                        if (memberId == null) {
                            memberId = UUID.randomUUID().toString();
                            account.edit().putString("memberId", memberId).apply();
                        }
                        callback.onSignedIn(memberId, UUID.randomUUID().toString());
                    }
                }).create().show();
    }
}
