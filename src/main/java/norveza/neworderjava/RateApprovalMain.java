package norveza.neworderjava;

import androidx.appcompat.app.AppCompatActivity;

public class RateApprovalMain extends AppCompatActivity {
}
