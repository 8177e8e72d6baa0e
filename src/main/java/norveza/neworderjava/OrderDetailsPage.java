package norveza.neworderjava;

import androidx.appcompat.app.AppCompatActivity;

public class OrderDetailsPage extends AppCompatActivity {
}
