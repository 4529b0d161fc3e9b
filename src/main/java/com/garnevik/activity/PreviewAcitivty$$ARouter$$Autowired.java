/*
 * Fills a PreviewAcitivty's launch fields from its Intent when ARouter injects it, and inject
 * casts target to PreviewAcitivty. String extras (id, keyWord, topTitle, indexTop) overwrite their
 * fields and leave null when the key is absent. Int and boolean extras fall back to the field's
 * current value, so an absent key keeps that value.
 */
package com.garnevik.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewAcitivty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewAcitivty substitute = (PreviewAcitivty)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.text = substitute.getIntent().getIntExtra("text", substitute.text);
    substitute.img = substitute.getIntent().getIntExtra("img", substitute.img);
    substitute.isMarketing = substitute.getIntent().getBooleanExtra("isMarketing", substitute.isMarketing);
    substitute.keyWord = substitute.getIntent().getStringExtra("keyWord");
    substitute.topTitle = substitute.getIntent().getStringExtra("topTitle");
    substitute.indexTop = substitute.getIntent().getStringExtra("indexTop");
    substitute.templ_id = substitute.getIntent().getIntExtra("templ_id", substitute.templ_id);
  }
}
