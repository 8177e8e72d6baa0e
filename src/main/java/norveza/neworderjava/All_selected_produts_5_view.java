package norveza.neworderjava;

import androidx.appcompat.app.AppCompatActivity;

public class All_selected_produts_5_view extends AppCompatActivity {
}
