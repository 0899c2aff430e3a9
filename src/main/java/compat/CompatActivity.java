package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. The handlers read the flag constants, which carry no flags.
 */
public class CompatActivity extends AppCompatActivity {
    public static final int NO_FLAGS = 0;
    public static final int NO_FLAG = 0;
}
