/*
 * Lets the signed-in user post a reaction to a news article, optionally as a reply to an existing
 * comment; both arrive as serialized intent extras. onCreate reads the extras, shows the article
 * title and the quoted comment, and checks for an account right away. The send button checks the
 * input and the login again, then submitComment posts the text through ApiManager. On success a
 * dialog is shown, and closing it returns a locally built Comment to the caller with RESULT_OK.
 * Without an account, checkLogin offers LoginActivity for a result, and onActivityResult confirms
 * a successful login.
 */
package nl.pelraria.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;

import nl.pelraria.R;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.managers.AccountManager;
import nl.pelraria.models.Comment;
import nl.pelraria.models.news.NewsItem;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.util.Helper;

public class ReactActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to recognise the result coming back from LoginActivity.
     */
    public static final int LOGIN_REQUEST_CODE = 12;

    private TextView reactTitleTV;
    private View reactResponseLayout;
    private TextView respondToCommentTV;
    private EditText reactInput;
    private Button reactButton;

    private NewsItem newsItem;
    private Comment comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_react);
        reactTitleTV = (TextView) findViewById(R.id.react_title);
        reactResponseLayout = findViewById(R.id.react_respond_layout);
        respondToCommentTV = (TextView) findViewById(R.id.react_respond_to);
        reactInput = (EditText) findViewById(R.id.react_input);
        reactButton = (Button) findViewById(R.id.react_button);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_logo);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Without the article extra there is nothing to react to, and the return stops onCreate
        // before newsItem is dereferenced for the title.
        if (getIntent() == null || !getIntent().hasExtra("NewsArticle")) {
            finish();
            return;
        }

        newsItem = null;
        comment = null;

        // The comment extra is optional; when present, the reaction becomes a reply to that
        // comment, which is quoted in the respond layout.
        if (getIntent().hasExtra("Comment")) {
            comment = (Comment) getIntent().getSerializableExtra("Comment");
        }

        if (getIntent().hasExtra("NewsArticle")) {
            newsItem = (NewsItem) getIntent().getSerializableExtra("NewsArticle");
        } else {
            finish();
        }

        reactTitleTV.setText(Helper.fromHtml(newsItem.getTitle()));
        // A null comment means a top-level reaction, so the quoted-comment area is hidden.
        if (comment == null) {
            reactResponseLayout.setVisibility(View.GONE);
        } else {
            respondToCommentTV.setText(Helper.fromHtml(comment.getDisplayContent()));
            reactResponseLayout.setVisibility(View.VISIBLE);
        }

        // Checked on open so a logged-out user is prompted immediately; the boolean result is
        // ignored here.
        checkLogin();

        reactButton.setOnClickListener(view -> {
            // An empty input only shows a snackbar anchored to the title. Login is checked again
            // on send because the user may have dismissed the earlier prompt without logging in.
            if (reactInput == null || reactInput.getText().length() == 0) {
                AppUtil.showSnackbar(ReactActivity.this, reactTitleTV, R.string.react_fill_in_text, true);
            } else {
                if (checkLogin()) {
                    submitComment();
                }
            }
        });

    }

    /**
     * The parent is the replied-to comment's id, or null for a top-level reaction. id stays 0 in
     * that case. The local Comment declared below shadows the field and is the object handed back
     * to the caller.
     */
    private void submitComment() {
        Integer parent = null;
        int id = 0;

        if (comment != null) {
            parent = comment.getId();
            id = comment.getId();
        }

        // getAccount() is dereferenced without a null check, so this relies on callers having
        // passed checkLogin first.
        final String username = AccountManager.getInstance().getAccount().getUsername();
        final String content = reactInput.getText().toString();
        final Comment comment = new Comment(newsItem.getId(),
                username,
                id,
                content);

        // The creation time is set on the device so the returned comment can be shown before the
        // server's copy is fetched.
        comment.setCreationDatetime(new Date());

        ApiManager.getInstance().submitComment(newsItem.getId(), reactInput.getText().toString(), parent, null,
                response -> {
                    // The result is set in the dismiss listener, not the OK button. Pressing OK
                    // dismisses the dialog, and closing it any other way also triggers the
                    // dismiss, so either path returns the comment and finishes.
                    if (response.isSuccessFull()) {
                        new AlertDialog.Builder(ReactActivity.this)
                                .setMessage(R.string.react_comment_placed_succesfully)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        final Intent intent = new Intent();
                                        // This is the newly built local comment, not the field
                                        // holding the replied-to comment.
                                        intent.putExtra("Comment", comment);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                })
                                .show();

                    } else {
                        // A non-empty server message is shown as-is; otherwise a generic error
                        // string is used.
                        AppUtil.showSnackbar(ReactActivity.this, reactInput, Helper.isSet(response.getMessage()) ? response.getMessage() : getString(R.string.react_error_occured), true);
                    }
                }, new OnCustomApiFailureListener(this) {
                    @Override
                    public void onFailure(ApiErrorMessage error) {
                        // When the call itself fails, the error description is used if one is set,
                        // else the generic error string.
                        String message = getString(R.string.react_error_occured);
                        if (error != null && Helper.isSet(error.getDescription())) {
                            message = error.getDescription();
                        }

                        AppUtil.showSnackbar(ReactActivity.this, reactInput, message, true);
                    }
                });

    }

    /**
     * Returns true only when an account exists. Otherwise it shows a prompt and returns false. OK
     * opens LoginActivity for a result, and dismissing the prompt in any other way does nothing.
     */
    private boolean checkLogin() {
        if (AccountManager.getInstance().getAccount() == null) {
            new AlertDialog.Builder(ReactActivity.this)
                    .setMessage(R.string.log_in_required)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(ReactActivity.this, LoginActivity.class);
                            startActivityForResult(intent, LOGIN_REQUEST_CODE);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    }).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login shows a confirmation; the user must still press send again to
        // post.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            dialogBuilder.setMessage(R.string.logged_in_succesfully)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
            dialogBuilder.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen like back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}
