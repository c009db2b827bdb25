/*
 * Lists the titles of the FAQ sections returned by APIWrapper.getFAQList. When a row is tapped,
 * the fragment in fragment_container_view is replaced with FAQTabsFragment, with the row index
 * passed as position. The transaction goes on the back stack, so Back returns to this list.
 */
package com.brivino;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivino.model.FaqListResult;
import com.brivino.model.FaqSectionWithFaqList;

import java.util.ArrayList;
import java.util.List;

public class FAQSectionsFragment extends Fragment {

    private ListView sectionsListView;
    private List<FaqSectionWithFaqList> sectionsList;

    public FAQSectionsFragment() {
        super(R.layout.sections);
    }

    private void getFAQList() {
        APIWrapper.getFAQList(result -> {
            // Titles are added in the order of the section list, so a row index is also that
            // section's index in sectionsList.
            List<String> items = new ArrayList<>();
            List<FaqSectionWithFaqList> sections = ((FaqListResult) result.getResult()).getFaqSectionList();
            for (FaqSectionWithFaqList section : sections) {
                items.add(section.getSection().getTitle());
            }
            FAQSectionsFragment.this.sectionsList = sections;
            ArrayAdapter<String> adapter = new ArrayAdapter<>(FAQSectionsFragment.this.getContext(), R.layout.section, items);
            this.sectionsListView.setAdapter(adapter);
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.sectionsListView = view.findViewById(R.id.listview);
        getFAQList();
        // The listener is set right away, but rows appear only when the callback of the list
        // request installs the adapter.
        this.sectionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle args = new Bundle();
                args.putInt(("position"), i);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                transaction.setReorderingAllowed(true)
                        .addToBackStack(null)
                        .replace(R.id.fragment_container_view, FAQTabsFragment.class, args)
                        .commit();
            }
        });

    }
}
