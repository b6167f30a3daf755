package com.symenia.ad;

/**
 * An ad window holding one image, with a close button that is kept outside the dialog's own
 * layout.
 */
public class AdDialog extends com.badlogic.gdx.f.a.b.o {
    public com.badlogic.gdx.f.a.b.e image;
    public com.badlogic.gdx.f.a.b.a_2 closeButton;
    float designWidth;
    float designHeight;
    com.badlogic.gdx.graphics.g2d.q background;
    /**
     * Runs as the last step of close(). The contains check makes any later run do nothing.
     */
    Runnable removeDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (f() != null && f().c().contains(asActor(), true)) {
                f().c().removeValue(asActor(), true);
                f().c().removeValue(closeButton, true);
            }
        }
    };

    public AdDialog(String title, com.badlogic.gdx.f.a.b.i style, com.badlogic.gdx.graphics.g2d.q imageRegion, float designWidth, float designHeight) {
        super(title, style);

        // The multiplier is relative to a 720 design width. A width of 1080 gives 1.5, which turns
        // 500 by 700 into 750 by 1050 and 64 into 96.
        float sizeMultiplier = designWidth/720f;
        c(500*sizeMultiplier, 700*sizeMultiplier);
        d(l()*0.5f, m()*0.5f);
        e(true);
        c(false);
        f(false);
        this.designWidth = designWidth;
        this.designHeight = designHeight;

        // This button's placement is recomputed on every a(float delta) call below.
        closeButton = new com.badlogic.gdx.f.a.b.a_2(style, "close");
        closeButton.c(64*sizeMultiplier, 64*sizeMultiplier);
        closeButton.a(new com.badlogic.gdx.f.a.c.d(){
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                close();
            }
        });

        image = new com.badlogic.gdx.f.a.b.e(imageRegion);
        image.c(l() - I().a.a()- I().a.b(), m() - I().a.c() - I().a.d());
        d(image).a(image.l(), image.m());

        // Keep the close button drawn above the dialog when it is touched
        a(new com.badlogic.gdx.f.a.c.d(){
            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                closeButton.c(AdDialog.this.y()+10);
                return super.a(event, x, y, pointer, button);
            }
        });

        background = new com.badlogic.gdx.graphics.g2d.q(new com.badlogic.gdx.graphics.k(com.badlogic.gdx.g.e.b("ad/back_bg.png")));
    }

    /**
     * The start x is the centred value minus designWidth. With 720 wide and a 500-wide dialog,
     * that is 110 - 720 = -610, and the 0.5s move by designWidth ends at 110.
     */
    public void minimize(){
        c();
        a(-designWidth + (designWidth*0.5f - l()*0.5f), designHeight*0.5f - m()*0.5f);
        f(0.25f);
        a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(designWidth, 0, 0.5f), com.badlogic.gdx.f.a.a.a_2.c(1f, 1f, 0.5f, com.badlogic.gdx.math.d.C)));
    }

    /**
     * Starts centred at scale 1. Then, over 0.5s, it moves by designWidth while scaling to 0.25,
     * and finally runs removeDialogRunnable.
     */
    public void close(){
        c();
        a(designWidth*0.5f - l()*0.5f, designHeight*0.5f - m()*0.5f);
        f(1f);
        com.badlogic.gdx.f.a.a.b_2 move = com.badlogic.gdx.f.a.a.a_2.a(designWidth, 0, 0.5f);
        com.badlogic.gdx.f.a.a.g scale = com.badlogic.gdx.f.a.a.a_2.c(0.25f, 0.25f, 0.5f, com.badlogic.gdx.math.d.D);
        com.badlogic.gdx.f.a.a.f remove = com.badlogic.gdx.f.a.a.a_2.a(removeDialogRunnable);
        a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(move, scale), remove));
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        closeButton.a(j() + r() - l()*0.5f*t() + l()*t() - closeButton.l()*0.75f, k() + s() - m()*0.5f*u() + m()*u() - closeButton.m()*0.75f);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // The background covers the whole design area and is drawn before the dialog, so it sits
        // underneath.
        batch.a(background, 0, 0, designWidth, designHeight);
        super.a(batch, parentAlpha);
    }

    /**
     * A typed self-reference, so removeValue with identity matching finds this exact instance.
     */
    private com.badlogic.gdx.f.a.b_2 asActor(){
        return this;
    }
}
