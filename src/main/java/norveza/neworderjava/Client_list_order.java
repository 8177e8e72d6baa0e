package norveza.neworderjava;

import androidx.appcompat.app.AppCompatActivity;

public class Client_list_order extends AppCompatActivity {
}
