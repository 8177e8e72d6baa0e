package norveza.neworderjava;

import androidx.appcompat.app.AppCompatActivity;

public class Stockist_retailer extends AppCompatActivity {
}
