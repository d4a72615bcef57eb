#!/usr/bin/env bash
# Android library (AAR) helper for the Maven build; needs bash, a JDK (jar) and, for 'aapt',
# Debian's aapt + android-framework-res (apt-get install aapt android-framework-res).
#
#   aar.sh unpack AAR_FILES_DIR UNPACK_DIR CLASSES_DIR
#       unzips each AAR_FILES_DIR/*.aar into UNPACK_DIR/<name>/ and merges its classes.jar
#       and libs/*.jar into CLASSES_DIR (a directory already on Maven's class path), then
#       deletes AAR_FILES_DIR
#   aar.sh aapt MANIFEST RES_DIR ASSETS_DIR UNPACK_DIR R_JAVA_DIR RES_APK [EXTRA_PACKAGES]
#       compiles RES_DIR (may be absent) plus the res/ of every unpacked AAR (as overlays) and
#       writes R.java for the app package, for each such AAR's package and for EXTRA_PACKAGES
#       (colon-separated), and a resource apk. The androidx AARs (brought by easypermissions and
#       play-services) give classes only: their res/ clashes with the support library's.
set -euo pipefail
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar

unjar() { # unjar ZIP DESTDIR
  mkdir -p "$2"
  (cd "$2" && "$JAR" xf "$1")
}

case "${1:-}" in
unpack)
  files=$2 out=$3 classes=$4
  rm -rf "$out"; mkdir -p "$out" "$classes"
  shopt -s nullglob
  for aar in "$files"/*.aar; do
    d="$out/$(basename "$aar" .aar)"
    unjar "$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unjar "$(cd "$(dirname "$j")" && pwd)/$(basename "$j")" "$classes"
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  rm -rf "$files"   # copy-dependencies recreates it next build: no stale AAR versions linger
  ;;
aapt)
  manifest=$2 res=$3 assets=$4 aars=$5 rdir=$6 apk=$7 pkgs=${8:-}
  framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  command -v aapt >/dev/null || { echo "aar.sh: no 'aapt' on PATH (apt-get install aapt android-framework-res)" >&2; exit 1; }
  [ -f "$framework" ] || { echo "aar.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }
  args=(package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -J "$rdir" -F "$apk")
  [ -d "$res" ] && args+=(-S "$res")
  [ -d "$assets" ] && args+=(-A "$assets")
  for d in "$aars"/*/; do
    d=${d%/}
    case "$(basename "$d")" in androidx.*) continue ;; esac
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    args+=(-S "$d/res")
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs="${pkgs:+$pkgs:}$pkg"
  done
  [ -n "$pkgs" ] && args+=(--extra-packages "$pkgs")
  rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
  echo "aapt ${args[*]}"
  aapt "${args[@]}"
  ;;
*) echo "usage: aar.sh unpack|aapt ..." >&2; exit 2 ;;
esac
