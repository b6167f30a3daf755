#!/usr/bin/env python3
"""Makes the placeholder run-time media under src/main/assets.

Plain shapes and words (DejaVu Sans Bold) drawn with ImageMagick 6 (/usr/bin/convert), tones made
with sox, the game font copied from Debian's fonts-bebas-neue. Run from anywhere: python3 tools/make_assets.py
"""
import math, os, shutil, subprocess, tempfile

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
CONVERT = "/usr/bin/convert"
FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"
GAME_FONT = "/usr/share/fonts/opentype/bebas-neue/BebasNeue-Regular.otf"  # Debian package fonts-bebas-neue
NODATE = ["-define", "png:exclude-chunk=date,time"]  # same bytes on every run
WHITE, PRESSED, DARK, KNOCK = "#ffffff", "#9a9a9a", "#202020", None  # KNOCK: word cut out (transparent)
# Variant scale = widest screen of the bucket / 1080 (<=480 ld, <=800 md, else hd).
VARIANTS = {"ld": 0.45, "md": 0.75, "hd": 1.0}
# Regions that give a control its size where the code sets none (the No Ads button) are drawn at
# the bucket's common width instead (480, the 540 desktop window, 1080), matching the 150-unit
# buttons the code sizes beside them.
COMMON = {"ld": 480 / 1080, "md": 540 / 1080, "hd": 1.0}
SIZES_CONTROL = {"button_medium"}

# name: (w, h at hd, shape, fill, word, word colour or KNOCK, has a _pressed twin, ninepatch split)
# shapes: rr = rounded rectangle, rect, circle, dot (soft circle), star, tri_<r|l|u|d> = triangle pointing that way
R = {}
def reg(name, w, h, shape="rr", fill=WHITE, word=None, ink=DARK, pressed=False, split=None):
    R[name] = (w, h, shape, fill, word, ink, pressed, split)

for n, w, h in [("button_big", 265, 265), ("button_medium", 150, 150), ("button_small", 115, 115),
                ("level_button", 182, 181), ("popup_button", 280, 111), ("categories_button", 378, 114),
                ("store_button", 334, 100)]:  # the two wide ones at 1/2 and 2/3: stretched plain shapes
    reg(n, w, h, pressed=True)
reg("back_button", 158, 111, word="BACK", pressed=True)
reg("promo_btn", 150, 150, fill="#f58231", word="PROMO", pressed=True)
reg("categories_lock", 150, 150, word="LOCK")
reg("play_icon", 105, 120, "tri_r", word="PLAY", pressed=True)
reg("sound_on_icon", 91, 90, "circle", word="SOUND", pressed=True)
reg("sound_off_icon", 91, 90, "circle", word="MUTE", pressed=True)
reg("privacy_icon", 100, 100, "circle", fill="#3b6fd0", word="PRIV", ink=WHITE, pressed=True)
reg("personalized_ads_on_icon", 64, 63, fill="#2e9e44", word="ADS", ink=WHITE)
reg("personalized_ads_off_icon", 64, 63, fill="#c8283c", word="NO ADS", ink=WHITE)
reg("rate_us_icon", 101, 88, "circle", word="RATE", pressed=True)
reg("level_lock", 77, 106, word="LOCK", ink=KNOCK, pressed=True)      # tinted black
reg("cart_icon", 108, 82, word="SHOP", ink=KNOCK, pressed=True)       # tinted white and black
reg("menu_icon", 74, 68, word="MENU", pressed=True)
reg("reset_icon", 68, 68, "circle", word="RESET", pressed=True)
reg("hint_icon_small", 73, 100, word="HINT", pressed=True)
reg("home_icon", 110, 90, word="HOME", pressed=True)
reg("minimize_icon", 90, 53, word="MIN")
reg("maximize_icon", 97, 98, word="MAX", pressed=True)
reg("ok_icon", 102, 94, "circle", word="OK", pressed=True)
reg("cancel_icon", 99, 95, "circle", word="X", pressed=True)
reg("hint_icon_big", 110, 150, word="HINT", ink=KNOCK)                 # tinted black
reg("clock", 150, 150, "circle", word="TIME", ink=KNOCK)              # tinted white / black
reg("title", 954, 149, fill="#ffd21f", word="MAZE")
reg("star_medium", 154, 146, "star"); reg("star_big", 229, 219, "star"); reg("star_small", 115, 110, "star")
reg("level_bar_bg", 392, 73, fill="#808080"); reg("level_bar", 392, 73)  # 2/3 of 583x109
reg("window", 128, 128, split=28)
reg("popup_bg", 16, 16, "rect", fill="#000000a0")
reg("character", 128, 128, "circle"); reg("goal", 128, 128, "rect"); reg("ice_floor", 64, 64, "rect")
reg("trace_line", 16, 16, "rect"); reg("trace_corner", 16, 16, "rect")
reg("arrow_up", 56, 48, "tri_u"); reg("arrow_down", 56, 48, "tri_d")
reg("arrow_left", 48, 56, "tri_l"); reg("arrow_right", 48, 56, "tri_r")
reg("trap", 32, 64, "tri_r"); reg("bullet", 48, 48, "circle"); reg("particle", 32, 32, "dot")
for i, (c0, c1) in enumerate([("#e6194b", "#a0102f"), ("#911eb4", "#5e1276"), ("#f58231", "#b0541a")], 1):
    reg("enemy%d#0" % i, 96, 96, "circle", fill=c0); reg("enemy%d#1" % i, 96, 96, "circle", fill=c1)


def darker(c):
    return PRESSED if c == WHITE else "#" + "".join("%02x" % int(int(c[i:i + 2], 16) * 0.6) for i in (1, 3, 5))


def draw(out, w, h, shape, fill, word=None, ink=DARK, stroke=None):
    cmd = [CONVERT, "-size", "%dx%d" % (w, h), "xc:none", "-fill", fill]
    if stroke: cmd += ["-stroke", stroke[0], "-strokewidth", str(stroke[1])]
    x1, y1, r = w - 1, h - 1, max(2, min(w, h) // 5)
    if shape == "rr": cmd += ["-draw", "roundrectangle 0,0 %d,%d %d,%d" % (x1, y1, r, r)]
    elif shape == "rect": cmd += ["-draw", "rectangle 0,0 %d,%d" % (x1, y1)]
    elif shape in ("circle", "dot"): cmd += ["-draw", "ellipse %g,%g %g,%g 0,360" % (x1 / 2, y1 / 2, x1 / 2, y1 / 2)]
    elif shape == "star":
        pts = [(x1 / 2 + (1 if k % 2 == 0 else .45) * x1 / 2 * math.sin(k * math.pi / 5),
                y1 * .55 - (1 if k % 2 == 0 else .45) * y1 * .55 * math.cos(k * math.pi / 5)) for k in range(10)]
        cmd += ["-draw", "polygon " + " ".join("%.1f,%.1f" % p for p in pts)]
    else:
        pts = {"r": [(0, 0), (x1, h / 2), (0, y1)], "l": [(x1, 0), (0, h / 2), (x1, y1)],
               "u": [(0, y1), (w / 2, 0), (x1, y1)], "d": [(0, 0), (w / 2, y1), (x1, 0)]}[shape[-1]]
        cmd += ["-draw", "polygon " + " ".join("%.1f,%.1f" % p for p in pts)]
    if word:  # word box inside the shape, font size fitted by label:
        bx, by, bw, bh = {"tri_r": (.04, .38, .55, .24), "circle": (.17, .32, .66, .36)}.get(shape, (.1, .3, .8, .4))
        cmd += ["(", "-size", "%dx%d" % (max(1, bw * w), max(1, bh * h)), "-background", "none",
                "-fill", ink or "#000000", "-font", FONT, "-gravity", "center", "label:" + word, ")",
                "-gravity", "northwest", "-geometry", "+%d+%d" % (bx * w, by * h),
                "-compose", "dst-out" if ink is None else "over", "-composite"]
    if shape == "dot": cmd += ["-channel", "A", "-blur", "0x1", "+channel"]
    subprocess.run(cmd + NODATE + ["PNG32:" + out], check=True)


def atlas(dirname, stem, images, pad=2):
    """images: list of (region name, index, png path, w, h, split). Shelf-packs one page, writes stem.atlas."""
    items = sorted(images, key=lambda t: (-t[4], -t[3]))
    best = None
    for width in (1 << k for k in range(6, 12)):  # smallest power-of-two page that holds every image
        if width < max(t[3] for t in items) + 2 * pad: continue
        x = y = row = pad; place = []
        for t in items:
            if x + t[3] + pad > width: x, y, row = pad, y + row + pad, 0
            place.append((t, x, y)); x += t[3] + pad; row = max(row, t[4])
        height = 1 << math.ceil(math.log2(y + row + pad))
        if height <= 2048 and (best is None or (width * height, width + height) < (best[0] * best[1], sum(best[:2]))):
            best = (width, height, place)
    width, height, place = best
    cmd = [CONVERT, "-size", "%dx%d" % (width, height), "xc:none"]
    for t, px, py in place: cmd += [t[2], "-geometry", "+%d+%d" % (px, py), "-composite"]
    subprocess.run(cmd + NODATE + ["PNG32:" + os.path.join(dirname, stem + ".png")], check=True)
    lines = [stem + ".png", "size: %d, %d" % (width, height), "format: RGBA8888", "filter: Linear, Linear",
             "repeat: none"]
    for (name, index, _, w, h, split), px, py in sorted(place, key=lambda p: (p[0][0], p[0][1])):
        lines += [name, "  rotate: false", "  xy: %d, %d" % (px, py), "  size: %d, %d" % (w, h)]
        if split:  # pad 0: the code sizes windows to their tables, so the background adds no padding
            lines += ["  split: %d, %d, %d, %d" % ((split,) * 4), "  pad: 0, 0, 0, 0"]
        lines += ["  orig: %d, %d" % (w, h), "  offset: 0, 0", "  index: %d" % index]
    with open(os.path.join(dirname, stem + ".atlas"), "w") as f: f.write("\n".join(lines) + "\n")


def main():
    tmp = tempfile.mkdtemp()
    for sub in ("texture", "ninepatch", "particle", "ad", "font", "sound", "text"):
        os.makedirs(os.path.join(ROOT, sub), exist_ok=True)
    for v in VARIANTS:
        images = []
        for key, (w, h, shape, fill, word, ink, pressed, split) in R.items():
            name, _, idx = key.partition("#")
            s = COMMON[v] if name in SIZES_CONTROL else VARIANTS[v]
            w, h = max(4, round(w * s)), max(4, round(h * s))
            sp = split and max(4, round(split * s))
            for suffix, colour in [("", fill)] + ([("_pressed", darker(fill))] if pressed else []):
                png = os.path.join(tmp, "%s_%s%s%s.png" % (v, name, suffix, idx))
                draw(png, w, h, shape, colour, word, ink)
                images.append((name + suffix, int(idx) if idx else -1, png, w, h, sp))
        atlas(os.path.join(ROOT, "texture"), "texture_" + v, images)
        lw, lh = {"ld": (480, 168), "md": (800, 280), "hd": (1080, 378)}[v]
        png = os.path.join(tmp, "logo_%s.png" % v)
        draw(png, lw, lh, "rr", "#3b6fd0", "LOGO", WHITE)
        atlas(os.path.join(ROOT, "texture"), "logo_" + v, [("logo", -1, png, lw, lh, None)])
    p = lambda *a: os.path.join(ROOT, *a)
    draw(p("ninepatch", "maze_wall.png"), 12, 12, "rect", WHITE)
    draw(p("ninepatch", "character_trace.png"), 32, 32, "rr", WHITE)
    draw(p("ad", "back_bg.png"), 16, 16, "rect", "#000000b0")
    draw(p("ad", "frame.png"), 64, 64, "rr", "#f0f0f0", stroke=("#404040", 4))
    draw(p("ad", "close_btn.png"), 64, 64, "circle", "#d03030", "X", WHITE)
    shutil.copyfile(GAME_FONT, p("font", "bebas_neue.otf"))
    with open(p("particle", "bullet_destroy.p"), "w") as f: f.write(PARTICLE)
    with open(p("text", "text.properties"), "w", encoding="utf-8") as f: f.write(TEXT)
    # Tones: (seconds, Hz); the two looped sounds last 0.5 s, clock_ticking is a tick then silence.
    for i, (name, sec, hz) in enumerate([
            ("button", .1, 880), ("corner", .1, 220), ("eaten_by_enemy", .4, 150), ("level_complete", .4, 1047),
            ("level_up", .3, 1319), ("time_up", .4, 330), ("experience_bar", .5, 587), ("clock_ticking", .08, 1500),
            ("hint", .25, 784), ("level_creation", .5, 196), ("time_trial_level_swap", .3, 440),
            ("bullet_shoot", .12, 1175), ("bullet_destroy", .15, 262)]):
        fx = ["pad", "0", "0.42"] if name == "clock_ticking" else []
        subprocess.run(["sox", "-n", "-r", "44100", "-c", "1", p("sound", name + ".ogg"), "synth", str(sec),
                        "sine", str(hz), "fade", "0.005", str(sec), "0.02", "vol", "0.5"] + fx, check=True)
    shutil.rmtree(tmp)


def scaled(hmin, hmax, active=None, scaling=(1.0,), timeline=(0.0,)):
    """A ScaledNumericValue block of a libGDX ParticleEmitter file (low 0, high hmin..hmax)."""
    out = [] if active is None else ["active: true"]
    out += ["lowMin: 0.0", "lowMax: 0.0", "highMin: %s" % float(hmin), "highMax: %s" % float(hmax), "relative: false",
            "scalingCount: %d" % len(scaling)] + ["scaling%d: %s" % i for i in enumerate(scaling)]
    return out + ["timelineCount: %d" % len(timeline)] + ["timeline%d: %s" % i for i in enumerate(timeline)]


# One non-continuous emitter, 150 ms of bursts, each particle fades out in 0.25-0.45 s (ParticleEffect.save layout).
OFF = ["active: false"]
PARTICLE = "\n".join(sum([["- %s - " % t] + body for t, body in [
    ("Duration", ["lowMin: 150.0", "lowMax: 150.0"]), ("Count", ["min: 8", "max: 40"]),
    ("Emission", scaled(300, 300)), ("Life", scaled(250, 450) + ["independent: false"]),
    ("Life Offset", OFF + ["independent: false"]), ("X Offset", OFF), ("Y Offset", OFF),
    ("Spawn Shape", ["shape: point"]), ("Spawn Width", scaled(0, 0)), ("Spawn Height", scaled(0, 0)),
    ("X Scale", scaled(10, 18)), ("Y Scale", OFF), ("Velocity", scaled(120, 260, True)),
    ("Angle", scaled(0, 360, True)), ("Rotation", OFF), ("Wind", OFF), ("Gravity", OFF),
    ("Tint", ["colorsCount: 3", "colors0: 1.0", "colors1: 1.0", "colors2: 1.0", "timelineCount: 1", "timeline0: 0.0"]),
    ("Transparency", scaled(1, 1, None, (1.0, 0.0), (0.0, 1.0))),
    ("Options", ["attached: false", "continuous: false", "aligned: false", "additive: false", "behind: false",
                 "premultipliedAlpha: false", "spriteMode: single"])]], ["bullet_destroy", "- Delay -"] + OFF)) \
    + "\n- Image Paths -\nparticle.png\n"

TEXT = """# Texts of the game (libGDX I18NBundle, UTF-8), made by tools/make_assets.py.
category.classic=Classic
category.ice_floor=Ice Floor
category.enemies=Enemies
category.traps=Traps
category.fog=Fog
category.time_trial=Time Trial
categoryscreen.title=Categories
titlescreen.noads=No Ads
levelcompletepopup.title1=Well done!
levelcompletepopup.title2=Great!
levelcompletepopup.title3=Awesome!
levelcompletepopup.title4=Nice!
levelcompletepopup.title5=Excellent!
levelcompletepopup.title6=Brilliant!
levelcompletepopup.title7=Superb!
levelcompletepopup.title8=Fantastic!
levelcompletepopup.title9=Amazing!
levelcompletepopup.title10=Perfect!
levelcompletepopup.title11=Good job!
levelcompletepopup.title12=Impressive!
levelcompletepopup.title13=Cool!
levelcompletepopup.title14=Smart move!
levelcompletepopup.title15=You made it!
pause.title=Paused
retry.title=Restart the level?
timeup.title=Time is up!
usehint.title=Use a hint?
nomorehints.title=No hints left
allhintsused.title=All hints for this level are used
morehints.title=Get more hints
morehints.restorepurchases=Restore purchases
pleasewait.title=Please wait...
exit.title=Quit the game?
rateus.title=Rate us
rateus.message=Do you like the game? Please rate it!
rateus.sure=Sure
rateus.later=Later
categoryunlocked.title=New category unlocked!
categoryunlocked.later=Later
categoryunlocked.trynow=Try now
consentpopup.title=Your data
consentpopup.message1=We show ads to keep the game free.
consentpopup.message2=May we use your data to show ads that fit you?
consentpopup.learnmore=Learn more
consentpopup.ok1=Yes
consentpopup.cancel1=No
consentpopupok.title=Thank you
consentpopupok.messageandroid=You can change this at any time in the menu.
consentpopupok.messageios=You can change this at any time in the menu.
consentpopupok.ok=OK
consentpopupcancel.title=Ads for everyone
consentpopupcancel.message=You will see ads that do not use your data.
consentpopupcancel.ok=OK
"""

if __name__ == "__main__":
    main()
