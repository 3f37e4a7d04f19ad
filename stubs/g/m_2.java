// Stand-in for androidx.appcompat.app.AppCompatActivity under its short name m_2.
package g;

import androidx.appcompat.app.AppCompatActivity;

public class m_2 extends AppCompatActivity {
}
