package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class CompatActivity extends AppCompatActivity {
}
