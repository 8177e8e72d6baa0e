package norveza.neworderjava;

import androidx.appcompat.app.AppCompatActivity;

public class ViewOrder extends AppCompatActivity {
}
