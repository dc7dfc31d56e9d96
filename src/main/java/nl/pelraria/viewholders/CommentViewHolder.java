/*
 * Binds a Comment to a list row. bind wraps each web address in the text as an HTML link, parses
 * the text, and calls stripUnderlines. stripUnderlines turns each link into a ClickableSpan that
 * reports back to this holder, and onUrlSpanClicked opens the URL through AppUtil.handleUrlInApp.
 * bind also fills in the author and relative date, and shows or hides the two badge icons from the
 * comment's flags. For replies it shows the child layout and hides the react action.
 */
package nl.pelraria.viewholders;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;

import nl.pelraria.R;
import nl.pelraria.interfaces.OnUrlSpanClickedListener;
import nl.pelraria.models.Comment;
import nl.pelraria.util.AppUtil;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import nl.taldatro.appframework.util.Helper;

public class CommentViewHolder extends BasicViewHolder<ViewTypeModel> implements OnUrlSpanClickedListener {

    /**
     * Replaced on each bind. The react click handler reads this field when tapped, so it acts on
     * the most recently bound comment.
     */
    private Comment comment;

    private TextView commentTV;
    private TextView authorTV;
    private TextView dateTV;
    private TextView reactTV;
    private ImageView zwitsalIV;
    private ImageView premiumIV;
    private View childCommentLayout;

    public Comment getComment() {
        return comment;
    }

    public CommentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_comment);
        commentTV = (TextView) itemView.findViewById(R.id.comment);
        authorTV = (TextView) itemView.findViewById(R.id.comment_author);
        dateTV = (TextView) itemView.findViewById(R.id.comment_date);
        reactTV = (TextView) itemView.findViewById(R.id.comment_react);
        zwitsalIV = (ImageView) itemView.findViewById(R.id.comment_zwitsal_icon);
        premiumIV = (ImageView) itemView.findViewById(R.id.comment_premium_icon);
        childCommentLayout = itemView.findViewById(R.id.child_comment_layout);
    }

    @Override
    public void bind(ViewTypeModel data) {
        // data must be a Comment; any other model throws ClassCastException.
        comment = (Comment) data;
        commentTV.setMovementMethod(LinkMovementMethod.getInstance());
        String text = comment.getDisplayContent();
        // Patterns.WEB_URL also matches bare host names with no scheme, so plain-text addresses
        // become links too.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // the matcher runs on the original text, so each match is replaced where it stands
            String linkText = matcher.group();
            if(!linkText.contains("http://") && !linkText.contains("https://") && !linkText.contains("www.")){
                linkText = "www." + linkText;
            }
            String replacement = "<a href=\""+linkText+"\">"+linkText+"</a>";
            // quoteReplacement stops "$" and backslashes in the URL from being read as group
            // references by appendReplacement.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
        }
        // appendTail copies the text after the last match. Without it, the end of the comment
        // would be lost.
        matcher.appendTail(buffer);
        text = buffer.toString();
        commentTV.setText(Helper.fromHtml(text));
        // Must run after setText, because it reads the link spans back from the view's text.
        stripUnderlines(commentTV);
        authorTV.setText(Helper.fromHtml(comment.getAuthor()));
        dateTV.setText(AppUtil.formatCommentDateNew(context, comment.getCreationDatetime()));
        reactTV.setOnClickListener(view -> {
            if (comment.getOnReactClickedListener() != null) {
                comment.getOnReactClickedListener().onReactClicked(comment);
            }
        });
        zwitsalIV.setVisibility(comment.isNewbie() ? View.VISIBLE : View.GONE);
        premiumIV.setVisibility(comment.isPremiumVisible() ? View.VISIBLE : View.GONE);

        // A parentId above zero marks a reply. A reply shows the child layout and hides the react
        // action; a top-level comment does the reverse. Both branches set both views, because
        // recycled rows keep their old visibility.
        if (comment.getParentId() > 0) {
            childCommentLayout.setVisibility(View.VISIBLE);
            reactTV.setVisibility(View.GONE);
        } else {
            childCommentLayout.setVisibility(View.GONE);
            reactTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the view's text, replaces each URLSpan with a ClickableSpan whose listener is this
     * holder, and sets the text back. The LinkMovementMethod installed in bind delivers the taps.
     */
    private void stripUnderlines(TextView textView) {
        CharSequence s = textView.getText();
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span: spans) {
            AppUtil.makeLinkClickable(spannable, span, this);
        }
        textView.setText(spannable);
    }

    @Override
    public void onUrlSpanClicked(URLSpan span) {
        AppUtil.handleUrlInApp(context, span.getURL());
    }
}
