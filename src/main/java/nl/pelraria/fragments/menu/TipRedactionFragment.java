package nl.pelraria.fragments.menu;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import nl.pelraria.R;
import nl.pelraria.api.ApiManager;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.util.Helper;

/**
 * Form to send a tip to the editors.
 */
public class TipRedactionFragment extends Fragment {

    private EditText nameInput;
    private EditText emailInput;
    private EditText linkInput;
    private EditText messageInput;

    //Factory method to get new instances of this fragment
    public static TipRedactionFragment newInstance() {
        TipRedactionFragment fragment = new TipRedactionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public TipRedactionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tip_redaction, container, false);

        nameInput = (EditText) view.findViewById(R.id.tip_name);
        emailInput = (EditText) view.findViewById(R.id.tip_email);
        linkInput = (EditText) view.findViewById(R.id.tip_link);
        messageInput = (EditText) view.findViewById(R.id.tip_message);
        Button sendButton = (Button) view.findViewById(R.id.tip_send);
        sendButton.setOnClickListener(v -> sendTip());

        return view;
    }

    private void sendTip() {
        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        String message = messageInput.getText().toString();

        // Name, e-mail and message are required; the link is not
        if (!Helper.isSet(name) || !Helper.isSet(email) || !Helper.isSet(message)) {
            AppUtil.showSnackbar(getContext(), messageInput, R.string.tip_fill_in_fields, true);
            return;
        }

        ApiManager.getInstance().contact(getString(R.string.app_name), name, email, linkInput.getText().toString(), message, response -> {
            if (!isAdded()) {
                return;
            }
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.tip_sent)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
            nameInput.setText("");
            emailInput.setText("");
            linkInput.setText("");
            messageInput.setText("");
        }, new OnCustomApiFailureListener(getContext()) {
            @Override
            public void onFailure(ApiErrorMessage error) {
                if (!isAdded()) {
                    return;
                }
                String text = Helper.isSet(error.getDescription()) ? error.getDescription() : getString(R.string.tip_error);
                AppUtil.showSnackbar(getContext(), messageInput, text, true);
            }
        });
    }
}
