package norveza.neworderjava;

import androidx.appcompat.app.AppCompatActivity;

public class CreditNoteReport extends AppCompatActivity {
}
