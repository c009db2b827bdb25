/*
 * Shows FAQ questions in tabs, one tab per section. onViewCreated sets up an empty
 * QuestionsAdapter, reads the starting tab from the "position" argument, registers listeners and
 * then calls getFAQList. When the sections arrive, a tab is added for each; selecting a tab
 * refills the list with that section's questions. Clicking a question opens FAQFragment with its
 * id, question and answer. faqSections is shared by both listeners and stays null until the fetch
 * returns.
 */
package com.brivino;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivino.model.Faq;
import com.brivino.model.FaqListResult;
import com.brivino.model.FaqSectionWithFaqList;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FAQTabsFragment extends Fragment {
    private TabLayout tabLayout;
    private ListView questions;
    /**
     * Index of the tab to select once the sections load, taken from the "position" argument.
     */
    private int selectedPosition = 0;
    private List<FaqSectionWithFaqList> faqSections;

    public FAQTabsFragment() {
        super(R.layout.faq_tab);
    }

    private void getFAQList() {
        APIWrapper.getFAQList(wrapper -> {
            List<FaqSectionWithFaqList> faqSectionList = ((FaqListResult) wrapper.getResult()).getFaqSectionList();
            // Stored before any tab is added, because adding the first tab to an empty TabLayout
            // selects it and fires onTabSelected, which reads faqSections.
            faqSections = ((FaqListResult) wrapper.getResult()).getFaqSectionList();
            for (FaqSectionWithFaqList sectionWithFaqList : faqSectionList) {
                tabLayout.addTab(tabLayout.newTab().setText(sectionWithFaqList.getSection().getTitle()));
            }
            // With selectedPosition 0 the first tab is already selected, so only the empty
            // onTabReselected fires; with 2 onTabSelected loads the third section's questions.
            tabLayout.getTabAt(selectedPosition).select();
            tabLayout.setScrollPosition(selectedPosition,0,true);
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.tabLayout);
        questions = view.findViewById(R.id.questions);
        List<Faq> list = new ArrayList<>();

        // Starts empty; the tab listener fills it.
        QuestionsAdapter adapter = new QuestionsAdapter(getContext(), R.id.questions, list);
        questions.setAdapter(adapter);

        Bundle args = getArguments();
        if (args != null) {
            selectedPosition = args.getInt("position", 0);
            questions.setSelection(selectedPosition);
        }else{
            selectedPosition=0;
        }

        questions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The click position indexes the questions of the selected tab, so the section is
                // taken from the selected tab position.
                Faq faq=faqSections.get(tabLayout.getSelectedTabPosition()).getFaqs().get(position);
                bundle.putString("id",faq.getFaqId());
                bundle.putString("question",faq.getQuestion());
                bundle.putString("answer",faq.getAnswer());
                // Added to the back stack so Back returns to the tabs.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .addToBackStack(null)
                        .replace(R.id.fragment_container_view, FAQFragment.class, bundle)
                        .commit();

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing first makes the list hold only the newly selected section's questions.
                adapter.clear();
                adapter.addAll(faqSections.get(tab.getPosition()).getFaqs());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getFAQList();
    }
}
