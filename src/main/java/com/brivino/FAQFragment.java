/*
 * Shows one FAQ entry passed in the arguments as id, question and answer, and lets the user vote
 * it helpful or not. A vote goes to APIWrapper.faqVote; its callback hides the buttons and stores
 * the vote in support_preferences under the FAQ id, so a stored vote restores the voted state when
 * the view is created again. A not-helpful vote reveals the contact link, which opens ChatActivity
 * when Brivino reports an active ticket and TicketActivity otherwise.
 */
package com.brivino;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FAQFragment extends Fragment {
    private SharedPreferences sharedPreferences;
    private LinearLayout buttons;
    private TextView contactUs;
    private TextView footerText;

    public FAQFragment() {
        super(R.layout.faq_view);
    }

    /**
     * Keyed by the FAQ id as given, in the same preferences file ChatActivity uses for its message
     * count.
     */
    private void saveVoteResult(boolean result, String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(id, result);
        editor.apply();
    }

    private void setVoted(boolean result) {
        buttons.setVisibility(View.GONE);
        if (result) {
            footerText.setText(R.string.helpful);
        } else {
            footerText.setText(R.string.not_helpful);
            contactUs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView question = view.findViewById(R.id.question);
        TextView answer = view.findViewById(R.id.answer);

        Bundle bundle = getArguments();
        String id = bundle.getString("id");
        String questText = bundle.getString("question");
        String answText = bundle.getString("answer");
        question.setText(questText);
        answer.setText(answText);

        buttons = view.findViewById(R.id.buttons);
        contactUs = view.findViewById(R.id.contact_us);
        footerText = view.findViewById(R.id.footerText);

        sharedPreferences = getActivity().getSharedPreferences("support_preferences", getActivity().MODE_PRIVATE);

        // The presence check keeps the false default of getBoolean from being read as a stored
        // not-helpful vote.
        if (sharedPreferences.contains(id)) {
            setVoted(sharedPreferences.getBoolean(id, false));
        }

        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Class c = Brivino.getInstance().isHasActiveTicket() ? ChatActivity.class : TicketActivity.class;
                Intent intent = new Intent(getActivity(), c);
                startActivity(intent);
            }
        });

        // The vote is shown and stored whenever the callback runs, whatever its result.
        view.findViewById(R.id.yesButton).setOnClickListener(v -> APIWrapper.faqVote(id, true, result -> {
            setVoted(true);
            saveVoteResult(true, id);
        }));
        view.findViewById(R.id.noButton).setOnClickListener(v -> APIWrapper.faqVote(id, false, result -> {
            setVoted(false);
            saveVoteResult(false, id);
        }));
    }

}
