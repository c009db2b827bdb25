/*
 * Lets the user open a support ticket. The button sends non-empty text through
 * APIWrapper.createTicket, along with the current user's metadata. On success the Brivino
 * singleton is marked as having an active ticket and this screen is replaced by ChatActivity. init
 * runs after setContentView because it looks up views in that layout.
 */
package com.brivino;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivino.model.Status;
import com.google.android.material.textfield.TextInputEditText;

public class TicketActivity extends AppCompatActivity {
    private TextInputEditText mTicketMessage;

    private void init() {
        Button openTicketButton = findViewById(R.id.openTicketButton);
        mTicketMessage = findViewById(R.id.ticketMessage);

        openTicketButton.setOnClickListener(listener -> {
           // Null or empty input is ignored. The field is cleared right away, before the request
           // result arrives.
           if (mTicketMessage.getText() != null && !mTicketMessage.getText().toString().isEmpty()) {
               openTicket(mTicketMessage.getText().toString());
               mTicketMessage.getText().clear();
           }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views inflated
        // afterwards.
        setTheme(R.style.Theme_Support);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket);
        Toolbar mToolbar = findViewById(R.id.toolBar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        init();
    }

    public void openTicket(String message) {
        APIWrapper.createTicket(message, Brivino.getInstance().getUser().getMetadata(), task -> {
            // On failure the typed text is put back, so the user can send it again.
            if (task.getStatus() == Status.ValueEnum.OK) {
                Brivino.getInstance().setHasActiveTicket(true);
                Intent switchActivityIntent = new Intent(this, ChatActivity.class);
                // Finishing removes this screen from the back stack, so going back from the chat
                // skips it.
                finish();
                startActivity(switchActivityIntent);
            } else {
                mTicketMessage.setText(message);
                Toast.makeText(getApplicationContext(), "can't create ticket", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
