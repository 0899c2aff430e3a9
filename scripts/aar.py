#!/usr/bin/env python3
"""Runs at generate-sources from the project root: unpacks target/aar/*.aar (classes into
target/classes, res/ patched for aapt v1), links all resources with one aapt call and
writes Robolectric's test_config.properties."""
import glob, os, re, subprocess, zipfile

T = os.path.abspath("target")
S, P = (["-S", "src/main/res"] if os.path.isdir("src/main/res") else []), []
R = f"{T}/generated-sources/r"
os.makedirs(R, exist_ok=True)


def fix(kind, text):  # the three things aapt v1 rejects in these AARs
    if kind == "values":
        text = re.sub(r'<id (name="[^"]*")\s*(/>|></id>)', r'<item type="id" \1/>', text)
        text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    return text.replace('"@id/', '"@+id/') if kind == "layout" else text


for aar in sorted(glob.glob(f"{T}/aar/*.aar")):
    d = f"{T}/aarx/{os.path.basename(aar)[:-4]}"
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    if os.path.exists(f"{d}/classes.jar"):
        with zipfile.ZipFile(f"{d}/classes.jar") as z:
            z.extractall(f"{T}/classes", [n for n in z.namelist() if not n.startswith("META-INF/")])
    P.append(re.search(r'package="([^"]+)"', open(f"{d}/AndroidManifest.xml").read()).group(1))
    if not os.path.isdir(f"{d}/res"):
        continue
    S += ["-S", f"{d}/res"]
    for f in glob.glob(f"{d}/res/*/*.xml"):
        kind, text = os.path.basename(os.path.dirname(f)).split("-")[0], open(f, encoding="utf-8").read()
        new = fix(kind, text)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml", *S,
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", f"{T}/resources.ap_",
                "-J", R, "--extra-packages", ":".join(P)], check=True)
os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
with open(f"{T}/test-classes/com/android/tools/test_config.properties", "w") as f:
    f.write(f"android_resource_apk={T}/resources.ap_\nandroid_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
            "android_custom_package=com.rentafen.xheidong\n")
