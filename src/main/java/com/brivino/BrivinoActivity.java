/*
 * Hosts the FAQ screen: it applies the support theme, shows FAQSectionsFragment in the container,
 * sends toolbar navigation to back, and opens ChatActivity or TicketActivity from the chat menu
 * item depending on Brivino's active-ticket flag.
 */
package com.brivino;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class BrivinoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        setTheme(R.style.Theme_Support);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_layout);

        Toolbar toolbar=findViewById(R.id.toolBar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.chat) {
                Class c = Brivino.getInstance().isHasActiveTicket() ? ChatActivity.class : TicketActivity.class;
                Intent intent = new Intent(this, c);
                startActivity(intent);
            }
            return true;
        });
        // Added only on first creation; after recreation the fragment manager restores it, so
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            FAQSectionsFragment faqSectionsFragment = new FAQSectionsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_view, faqSectionsFragment).commit();
        }
    }
}
