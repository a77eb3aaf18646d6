#!/bin/sh
# Build step run by the pom: unpacks the AAR dependencies (their classes onto target/classes) and has
# Debian's aapt build target/resources.ap_ and the R classes of the AARs whose resources are used.
# The app's own R.java is the given source file, so the one aapt writes for com.lannera.uniapp is dropped.
set -e
step=$1
cd "$(dirname "$0")/.."
case "$step" in
unpack)
    mkdir -p target/aar-x target/classes
    for a in target/aar/*.aar; do
        d=target/aar-x/$(basename "$a" .aar)
        rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$a" -d "$d"
        if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d target/classes -x 'META-INF/*'; fi
    done
    ;;
resources)
    res=""; packages=""
    for d in target/aar-x/*; do
        case "$d" in *savedstate*|*lifecycle-viewmodel*|*lifecycle-runtime*) continue;; esac   # their <id> tags are too new for aapt; unused
        [ -d "$d/res" ] || continue
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    done
    out=target/generated-sources/r
    rm -rf "$out" && mkdir -p "$out"
    aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $res --auto-add-overlay \
        --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
        -A src/main/assets --ignore-assets '!.svn:!.git:.*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~' \
        -F target/resources.ap_ -J "$out"
    rm -f "$out/com/lannera/uniapp/R.java"
    ;;
esac
