// Stands in for the barcode/QR scanner that the web pages ask for through util.HtmlMessageHandler
// (action com.jalnovia.cm10085.ACTION_SCAN, request 10000): no camera decoder exists in the tree or in
// a registry the build uses, so this screen takes the code as text (typed, or given in the extra
// "code") and answers RESULT_OK with extra "result", as the scanner would. The manifest must register
// it with that action.
package stubs.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("扫一扫（输入条码内容）");
        root.addView(title);
        final EditText code = new EditText(this);
        code.setText(getIntent().getStringExtra("code"));
        root.addView(code);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(code.getText())) {
                setResult(RESULT_OK, new Intent().putExtra("result", code.getText().toString()));
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
