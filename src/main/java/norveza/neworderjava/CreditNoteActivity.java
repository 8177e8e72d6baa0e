package norveza.neworderjava;

import androidx.appcompat.app.AppCompatActivity;

public class CreditNoteActivity extends AppCompatActivity {
}
